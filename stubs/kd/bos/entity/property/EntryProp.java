// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

/** An entry of a data entity: its rows are of the item type. */
public class EntryProp extends DynamicProperty {
	private final DynamicObjectType itemType;

	public EntryProp(DynamicObjectType itemType) {
		this.itemType = itemType;
		setName(itemType.getName());
	}

	public DynamicObjectType getItemType() {
		return itemType;
	}
}
