// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.form.control.events;

import java.util.Map;

/** Asked before a click; a listener may cancel it. */
public class BeforeClickEvent extends ClickEvent {
	private static final long serialVersionUID = 1L;
	private boolean cancel;

	public BeforeClickEvent(Object source, Map<String, Object> params) {
		super(source, params);
	}

	public boolean isCancel() {
		return cancel;
	}

	public void setCancel(boolean cancel) {
		this.cancel = cancel;
	}
}
