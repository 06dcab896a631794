// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.metadata.entity.commonfield;

import kd.bos.entity.property.MuliLangTextProp;
import kd.bos.entity.property.TextProp;

/** A text field with a value per language. */
public class MuliLangTextField extends TextField {
	@Override
	public TextProp createDynamicProperty() {
		return new MuliLangTextProp();
	}
}
