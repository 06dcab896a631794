// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.metadata.entity.commonfield;

import java.util.Map;

import kd.bos.entity.property.TextProp;
import kd.bos.form.field.FieldEdit;
import kd.bos.form.field.TextEdit;

/** A text field. */
public class TextField extends Field<TextProp> {
	private int maxLength = 255;

	public int getMaxLength() {
		return maxLength;
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	@Override
	public TextProp createDynamicProperty() {
		return new TextProp();
	}

	@Override
	protected FieldEdit createServerEditor() {
		return new TextEdit();
	}

	@Override
	protected String getClientType() {
		return "text";
	}

	@Override
	public Map<String, Object> createEditor() {
		Map<String, Object> editor = super.createEditor();
		editor.put("maxLength", getMaxLength());
		return editor;
	}
}
