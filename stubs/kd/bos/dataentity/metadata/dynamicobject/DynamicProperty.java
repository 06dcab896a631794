// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.dataentity.metadata.dynamicobject;

import kd.bos.dataentity.metadata.IDataEntityProperty;

/** A named property of an entity type. */
public class DynamicProperty implements IDataEntityProperty {
	private String name;

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** The value a new record holds; none by default. */
	public Object getDefaultValue() {
		return null;
	}
}
