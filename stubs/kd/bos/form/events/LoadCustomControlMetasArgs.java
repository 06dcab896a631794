// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.form.events;

import java.util.EventObject;

/** Asked before a form opens (its source the FormShowParameter); a plugin may set the form's height. */
public class LoadCustomControlMetasArgs extends EventObject {
	private static final long serialVersionUID = 1L;
	private String formHeight;

	public LoadCustomControlMetasArgs(Object source) {
		super(source);
	}

	public String getFormHeight() {
		return formHeight;
	}

	public void setFormHeight(String formHeight) {
		this.formHeight = formHeight;
	}
}
