// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.entity.datamodel;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;

/** The data of a form: one data entity and its entry rows. */
public interface IDataModel {
	Object getValue(String name);

	Object getValue(String name, int row);

	void setValue(String name, Object value);

	void setValue(String name, Object value, int row);

	DynamicObjectCollection getEntryEntity(String name);

	int[] batchCreateNewEntryRow(String name, int count);

	DynamicObject getDataEntity();

	DynamicObjectType getDataEntityType();
}
