// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.form.control.events;

import java.util.EventObject;
import java.util.Map;

/** A click on a common-function entry, with the arguments the client sent. */
public class CommonFunctionItemClickEvent extends EventObject {
	private static final long serialVersionUID = 1L;
	private final Map<String, Object> args;

	public CommonFunctionItemClickEvent(Object source, Map<String, Object> args) {
		super(source);
		this.args = args;
	}

	public Map<String, Object> getArgs() {
		return args;
	}
}
