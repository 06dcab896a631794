// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.form.control.events;

/** Told of a click on a tile. */
public interface TileItemClickListener {
	default void itemClick(TileItemClickEvent evt) {
	}
}
