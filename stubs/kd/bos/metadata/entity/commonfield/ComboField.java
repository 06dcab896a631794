// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.metadata.entity.commonfield;

import kd.bos.entity.property.ComboProp;
import kd.bos.form.field.ComboEdit;
import kd.bos.form.field.FieldEdit;

/** A combo field. */
public class ComboField extends Field<ComboProp> {
	@Override
	public ComboProp createDynamicProperty() {
		return new ComboProp();
	}

	@Override
	protected FieldEdit createServerEditor() {
		return new ComboEdit();
	}

	@Override
	protected String getClientType() {
		return "combo";
	}
}
