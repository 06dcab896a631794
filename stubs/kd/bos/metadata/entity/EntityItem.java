// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.metadata.entity;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.metadata.AbstractElement;

/** An item of an entity's metadata; it registers its runtime property on an entity type. */
public abstract class EntityItem<T extends DynamicProperty> extends AbstractElement {
	protected EntityMetadata entityMetadata;

	public EntityMetadata getEntityMetadata() {
		return entityMetadata;
	}

	public void setEntityMetadata(EntityMetadata entityMetadata) {
		this.entityMetadata = entityMetadata;
	}

	public abstract T registerProperty(DynamicObjectType dt);
}
