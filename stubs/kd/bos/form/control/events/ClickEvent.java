// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.form.control.events;

import java.util.EventObject;
import java.util.Map;

/** A click with the parameters the client sent. */
public class ClickEvent extends EventObject {
	private static final long serialVersionUID = 1L;
	private final Map<String, Object> params;

	public ClickEvent(Object source, Map<String, Object> params) {
		super(source);
		this.params = params;
	}

	public Map<String, Object> getParamsMap() {
		return params;
	}
}
