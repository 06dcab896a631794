// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.form.events;

import java.util.EventObject;

/** Asked before an operation runs (its source the FormOperate); a plugin may cancel it. */
public class BeforeDoOperationEventArgs extends EventObject {
	private static final long serialVersionUID = 1L;
	private boolean cancel;

	public BeforeDoOperationEventArgs(Object source) {
		super(source);
	}

	public boolean isCancel() {
		return cancel;
	}

	public void setCancel(boolean cancel) {
		this.cancel = cancel;
	}
}
