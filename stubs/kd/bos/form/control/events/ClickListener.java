// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.form.control.events;

import java.util.EventObject;

/** Told of a click, and asked first (a cancel in beforeClick stops it). */
public interface ClickListener {
	default void beforeClick(BeforeClickEvent evt) {
	}

	default void click(EventObject evt) {
	}
}
