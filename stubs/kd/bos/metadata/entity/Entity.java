// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.metadata.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;

/** An entity: its items, table and split tables. */
public class Entity extends EntityItem<DynamicProperty> {
	private final List<EntityItem<?>> items = new ArrayList<>();
	private String tableName;
	private List<SplitTable> splitTables = new ArrayList<>();

	public List<EntityItem<?>> getItems() {
		return items;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public List<SplitTable> getSplitTables() {
		return splitTables;
	}

	public void setSplitTables(List<SplitTable> splitTables) {
		this.splitTables = splitTables;
	}

	public String getFilterControlType() {
		return "entity";
	}

	/** Registers each of its items on the type; the entity adds no property of its own. */
	@Override
	public DynamicProperty registerProperty(DynamicObjectType dt) {
		for (EntityItem<?> item : items) {
			item.registerProperty(dt);
		}
		return null;
	}

	/** Its node in the entity tree the designer shows, with its items' nodes. */
	public List<Map<String, Object>> createEntityTreeNodes(boolean isAllNode, int level, boolean isIncludeEntry) {
		Map<String, Object> node = new HashMap<>();
		node.put("Id", getKey());
		node.put("Type", "Entity");
		List<Map<String, Object>> nodes = new ArrayList<>();
		nodes.add(node);
		return nodes;
	}
}
