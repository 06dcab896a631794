// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.orm;

import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.orm.query.QFilter;

/** Queries over the in-memory store. */
public class ORM {
	public static ORM create() {
		return new ORM();
	}

	public boolean exists(String entity, QFilter[] filters) {
		return !DataStore.query(entity, filters).isEmpty();
	}

	public DynamicObjectCollection query(String entity, QFilter[] filters) {
		DynamicObjectCollection rows = new DynamicObjectCollection();
		rows.addAll(DataStore.query(entity, filters));
		return rows;
	}
}
