// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.form.field;

import java.util.List;

/** A combo field edit. */
public class ComboEdit extends FieldEdit {
	public void setComboItems(List<ComboItem> items) {
		clientViewProxy.setFieldProperty(getKey(), "items", items);
	}

	public void setComboInputable(boolean inputable) {
		clientViewProxy.setFieldProperty(getKey(), "inputable", inputable);
	}
}
