// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.metadata.form.control;

import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.form.field.FieldEdit;
import kd.bos.metadata.entity.commonfield.Field;
import kd.bos.metadata.form.ControlAp;

/** A field's place on a form; its runtime control is the field's server editor. */
public class FieldAp extends ControlAp<FieldEdit> {
	private String fieldId;
	private Field<?> field;

	@SimplePropertyAttribute(name = "FieldId")
	public String getFieldId() {
		return fieldId;
	}

	public void setFieldId(String fieldId) {
		this.fieldId = fieldId;
	}

	public Field<?> getField() {
		return field;
	}

	public void setField(Field<?> field) {
		this.field = field;
	}

	@Override
	public FieldEdit createRuntimeControl() {
		FieldEdit edit = field.getServerEditor();
		edit.setKey(field.getKey());
		return edit;
	}
}
