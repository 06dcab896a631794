// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.form.control.events;

/** Told when the designer is asked to create an element of a type. */
public interface CreateUIElemntListener {
	void createUIByType(CreateUIByTypeEvent e);
}
