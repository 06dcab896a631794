// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.metadata.entity.commonfield;

import kd.bos.entity.property.IntegerProp;

/** An integer field. */
public class IntegerField extends Field<IntegerProp> {
	@Override
	public IntegerProp createDynamicProperty() {
		return new IntegerProp();
	}
}
