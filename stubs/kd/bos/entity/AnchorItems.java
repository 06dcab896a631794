// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.entity;

/** One anchor of an anchor bar: the title shown and the key of the field it jumps to. */
public class AnchorItems {
	private String title;
	private String target;

	public AnchorItems() {
	}

	public AnchorItems(String title, String target) {
		this.title = title;
		this.target = target;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}
}
