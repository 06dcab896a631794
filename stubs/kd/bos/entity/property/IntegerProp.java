// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

/** An integer property; a new record holds 0. */
public class IntegerProp extends DynamicProperty {
	@Override
	public Object getDefaultValue() {
		return 0;
	}
}
