// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.form.control.events;

/** Told of a click on a list box item, by the item's id. */
public interface ListboxItemClickListener {
	default void listboxItemClick(String itemId) {
	}
}
