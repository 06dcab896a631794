// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.form.operate;

/** An operation of a form, named by its key (e.g. "save"). */
public class FormOperate {
	private final String operateKey;

	public FormOperate(String operateKey) {
		this.operateKey = operateKey;
	}

	public String getOperateKey() {
		return operateKey;
	}
}
