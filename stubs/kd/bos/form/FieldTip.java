// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.form;

/** A tip shown beside a field: its level, field key, text and whether it tells of success. */
public class FieldTip {
	public enum FieldTipType {
		Info, Success, Warning, Error
	}

	private final FieldTipType type;
	private final String fieldKey;
	private final String tip;
	private boolean success;

	public FieldTip(FieldTipType type, String fieldKey, String tip) {
		this.type = type;
		this.fieldKey = fieldKey;
		this.tip = tip;
	}

	public FieldTipType getType() {
		return type;
	}

	public String getFieldKey() {
		return fieldKey;
	}

	public String getTip() {
		return tip;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
