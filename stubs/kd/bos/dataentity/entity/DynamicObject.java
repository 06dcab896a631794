// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.dataentity.entity;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

/** A record: values by property name. */
public class DynamicObject extends DataEntityBase {
	private final DynamicObjectType type;
	private final Map<String, Object> values = new LinkedHashMap<>();

	public DynamicObject(DynamicObjectType type) {
		this.type = type;
		// A property with a default value (an integer's 0) starts with it.
		for (Object p : type.getProperties()) {
			if (p instanceof DynamicProperty && ((DynamicProperty) p).getDefaultValue() != null) {
				values.put(((DynamicProperty) p).getName(), ((DynamicProperty) p).getDefaultValue());
			}
		}
	}

	public DynamicObjectType getDataEntityType() {
		return type;
	}

	public Object get(String name) {
		return values.get(name);
	}

	public void set(String name, Object value) {
		Object old = values.put(name, value);
		firePropertyChange(name, old, value);
	}

	public String getString(String name) {
		Object v = values.get(name);
		return v == null ? null : v.toString();
	}

	public long getLong(String name) {
		Object v = values.get(name);
		if (v instanceof DynamicObject) {
			v = ((DynamicObject) v).getPkValue();
		}
		return v == null || "".equals(v) ? 0L : Long.parseLong(v.toString());
	}

	public int getInt(String name) {
		return (int) getLong(name);
	}

	public boolean getBoolean(String name) {
		Object v = values.get(name);
		return v != null && Boolean.parseBoolean(v.toString());
	}

	public DynamicObject getDynamicObject(String name) {
		return (DynamicObject) values.get(name);
	}

	public DynamicObjectCollection getDynamicObjectCollection(String name) {
		Object v = values.get(name);
		if (v == null) {
			v = new DynamicObjectCollection();
			values.put(name, v);
		}
		return (DynamicObjectCollection) v;
	}

	public Object getPkValue() {
		return values.get("id");
	}

	public boolean containsProperty(String name) {
		return values.containsKey(name);
	}

	@Override
	public String toString() {
		return String.valueOf(values);
	}
}
