// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.entity.property;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

/** A property that refers to a record of another entity, named by its base entity id. */
public class BasedataProp extends DynamicProperty {
	private String baseEntityId;

	public String getBaseEntityId() {
		return baseEntityId;
	}

	public void setBaseEntityId(String baseEntityId) {
		this.baseEntityId = baseEntityId;
	}
}
