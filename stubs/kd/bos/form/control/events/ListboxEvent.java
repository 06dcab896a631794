// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.form.control.events;

import java.util.EventObject;

/** A click on a list box: the id of the item clicked. */
public class ListboxEvent extends EventObject {
	private static final long serialVersionUID = 1L;
	private final String itemId;

	public ListboxEvent(Object source, String itemId) {
		super(source);
		this.itemId = itemId;
	}

	public String getItemId() {
		return itemId;
	}
}
