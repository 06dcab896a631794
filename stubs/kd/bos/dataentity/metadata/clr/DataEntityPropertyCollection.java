// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.dataentity.metadata.clr;

import java.util.ArrayList;

import kd.bos.dataentity.metadata.IDataEntityProperty;

/** The properties of an entity type, in the order they were registered. */
public class DataEntityPropertyCollection extends ArrayList<IDataEntityProperty> {
	private static final long serialVersionUID = 1L;

	public IDataEntityProperty get(String name) {
		for (IDataEntityProperty p : this) {
			if (p.getName().equals(name)) {
				return p;
			}
		}
		return null;
	}
}
