// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.entity.datamodel;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.datamodel.events.ChangeData;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/** The model over one data entity; it listens on the entity and reports each change. */
public class DataModel implements IDataModel {
	private final DynamicObject dataEntity;
	private final List<Consumer<PropertyChangedArgs>> changeListeners = new ArrayList<>();
	private boolean dataChanged;

	public DataModel(DynamicObject dataEntity) {
		this.dataEntity = dataEntity;
		dataEntity.addPropertyChangeListener(evt -> dataChanged = true);
	}

	public void addChangeListener(Consumer<PropertyChangedArgs> listener) {
		changeListeners.add(listener);
	}

	public boolean isDataChanged() {
		return dataChanged;
	}

	@Override
	public Object getValue(String name) {
		return dataEntity.get(name);
	}

	@Override
	public Object getValue(String name, int row) {
		EntryProp entry = entryOf(name);
		return entry == null ? getValue(name) : dataEntity.getDynamicObjectCollection(entry.getName()).get(row).get(name);
	}

	@Override
	public void setValue(String name, Object value) {
		set(dataEntity, dataEntity.getDataEntityType().getProperty(name), name, value, 0);
	}

	@Override
	public void setValue(String name, Object value, int row) {
		EntryProp entry = entryOf(name);
		if (entry == null) {
			setValue(name, value);
			return;
		}
		DynamicObject rowEntity = dataEntity.getDynamicObjectCollection(entry.getName()).get(row);
		set(rowEntity, entry.getItemType().getProperty(name), name, value, row);
	}

	private void set(DynamicObject entity, IDataEntityProperty prop, String name, Object value, int row) {
		if (prop instanceof BasedataProp && !(value instanceof DynamicObject)) {
			// A basedata value given as a primary key is the record it names.
			value = value == null || "".equals(value) ? null
					: BusinessDataServiceHelper.loadSingle(value, ((BasedataProp) prop).getBaseEntityId());
		}
		Object old = entity.get(name);
		entity.set(name, value);
		PropertyChangedArgs args = new PropertyChangedArgs(prop,
				new ChangeData[] { new ChangeData(row, entity, old, value) });
		for (Consumer<PropertyChangedArgs> l : changeListeners) {
			l.accept(args);
		}
	}

	private EntryProp entryOf(String name) {
		for (IDataEntityProperty p : dataEntity.getDataEntityType().getProperties()) {
			if (p instanceof EntryProp && ((EntryProp) p).getItemType().getProperty(name) != null) {
				return (EntryProp) p;
			}
		}
		return null;
	}

	@Override
	public DynamicObjectCollection getEntryEntity(String name) {
		return dataEntity.getDynamicObjectCollection(name);
	}

	@Override
	public int[] batchCreateNewEntryRow(String name, int count) {
		DynamicObjectCollection rows = getEntryEntity(name);
		IDataEntityProperty entry = dataEntity.getDataEntityType().getProperty(name);
		DynamicObjectType rowType = entry instanceof EntryProp ? ((EntryProp) entry).getItemType() : new DynamicObjectType(name);
		int[] indexes = new int[count];
		for (int i = 0; i < count; i++) {
			indexes[i] = rows.size();
			rows.add(new DynamicObject(rowType));
		}
		return indexes;
	}

	@Override
	public DynamicObject getDataEntity() {
		return dataEntity;
	}

	@Override
	public DynamicObjectType getDataEntityType() {
		return dataEntity.getDataEntityType();
	}
}
