// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.form;

/** Names whom a closing form reports back to: a control by key, or a plugin by action id. */
public class CloseCallBack {
	private String controlKey;
	private String actionId;

	public CloseCallBack() {
	}

	public CloseCallBack(Object plugin, String actionId) {
		this.actionId = actionId;
	}

	public String getControlKey() {
		return controlKey;
	}

	public void setControlKey(String controlKey) {
		this.controlKey = controlKey;
	}

	public String getActionId() {
		return actionId;
	}
}
