// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.metadata.entity.commonfield;

/** One item of a drop-down list: its key and caption. */
public class DropdownItem {
	private String key;
	private String name;

	public DropdownItem() {
	}

	public DropdownItem(String key, String name) {
		this.key = key;
		this.name = name;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
