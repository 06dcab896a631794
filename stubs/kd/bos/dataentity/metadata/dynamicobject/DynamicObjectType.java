// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.dataentity.metadata.dynamicobject;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;

/** An entity type: its name and its registered properties. */
public class DynamicObjectType {
	private final String name;
	private final DataEntityPropertyCollection properties = new DataEntityPropertyCollection();

	public DynamicObjectType(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void registerProperty(IDataEntityProperty property) {
		properties.add(property);
	}

	public DataEntityPropertyCollection getProperties() {
		return properties;
	}

	public IDataEntityProperty getProperty(String name) {
		return properties.get(name);
	}

	public Map<String, IDataEntityProperty> getAllFields() {
		Map<String, IDataEntityProperty> fields = new LinkedHashMap<>();
		for (IDataEntityProperty p : properties) {
			fields.put(p.getName(), p);
		}
		return fields;
	}
}
