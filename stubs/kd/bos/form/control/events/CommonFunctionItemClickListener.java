// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.form.control.events;

/** Told of a click on a common-function entry. */
public interface CommonFunctionItemClickListener {
	default void itemClick(CommonFunctionItemClickEvent evt) {
	}
}
