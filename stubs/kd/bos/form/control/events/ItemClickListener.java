// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.form.control.events;

/** Told of a click on an item, and asked first (a cancel in beforeItemClick stops it). */
public interface ItemClickListener {
	default void beforeItemClick(BeforeItemClickEvent evt) {
	}

	default void itemClick(ItemClickEvent evt) {
	}
}
