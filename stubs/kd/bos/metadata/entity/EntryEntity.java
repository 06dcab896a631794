// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.metadata.entity;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.property.EntryProp;

/** An entry of rows; its items make the row type. */
public class EntryEntity extends Entity implements IChildElement {
	@Override
	public DynamicProperty registerProperty(DynamicObjectType dt) {
		DynamicObjectType rowType = new DynamicObjectType(getKey());
		super.registerProperty(rowType);
		EntryProp prop = new EntryProp(rowType);
		dt.registerProperty(prop);
		return prop;
	}
}
