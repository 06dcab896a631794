// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.entity;

/** One configuration entry of a custom control: its key and value. */
public class ConfigItem {
	private String key;
	private String value;

	public ConfigItem() {
	}

	public ConfigItem(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
