// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.servicehelper;

import java.util.List;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.metadata.form.FormMetadata;
import kd.bos.orm.DataStore;
import kd.bos.orm.query.QFilter;

/** Business data over the in-memory store. */
public class BusinessDataServiceHelper {
	/** A new record of the entity, typed by its shipped definition where there is one. */
	public static DynamicObject newDynamicObject(String entity) {
		DynamicObjectType type = new DynamicObjectType(DataStore.entityNumber(entity));
		FormMetadata meta = FormMetadata.load(entity);
		if (meta != null) {
			meta.getEntityMetadata().getRootEntity().registerProperty(type);
		}
		return new DynamicObject(type);
	}

	public static void save(DynamicObjectType type, DynamicObject[] records) {
		DataStore.save(type.getName(), records);
	}

	/**
	 * selectFields is ignored: whole records return, unlike the platform, which loads only listed
	 * fields.
	 */
	public static DynamicObject[] load(String entity, String selectFields, QFilter[] filters) {
		List<DynamicObject> found = DataStore.query(entity, filters);
		return found.toArray(new DynamicObject[0]);
	}

	public static DynamicObject loadSingle(Object pk, String entity) {
		return DataStore.findById(entity, pk);
	}

	public static DynamicObject loadSingle(String entity, String selectFields, QFilter[] filters) {
		List<DynamicObject> found = DataStore.query(entity, filters);
		return found.isEmpty() ? null : found.get(0);
	}

	public static DynamicObject loadSingleFromCache(Object pk, String entity) {
		return loadSingle(pk, entity);
	}
}
