// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.form.events;

import java.util.EventObject;

/** Told after an operation ran. */
public class AfterDoOperationEventArgs extends EventObject {
	private static final long serialVersionUID = 1L;
	private final String operateKey;

	public AfterDoOperationEventArgs(Object source, String operateKey) {
		super(source);
		this.operateKey = operateKey;
	}

	public String getOperateKey() {
		return operateKey;
	}
}
