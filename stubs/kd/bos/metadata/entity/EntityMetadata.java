// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.metadata.entity;

import java.util.ArrayList;
import java.util.List;

/** An entity's metadata: all its items, the root entity first. */
public class EntityMetadata {
	private final List<EntityItem<?>> items = new ArrayList<>();

	/** Adds an item: it gets this metadata, and joins the items of the entity its parent id names. */
	public void addItem(EntityItem<?> item) {
		item.setEntityMetadata(this);
		EntityItem<?> parent = item.getParentId() == null ? null : getItemById(item.getParentId());
		if (parent instanceof Entity && !((Entity) parent).getItems().contains(item)) {
			((Entity) parent).getItems().add(item);
		}
		items.add(item);
	}

	public List<EntityItem<?>> getItems() {
		return items;
	}

	public EntityItem<?> getItemById(String id) {
		for (EntityItem<?> item : items) {
			if (id.equals(item.getId())) {
				return item;
			}
		}
		return null;
	}

	public MainEntity getRootEntity() {
		for (EntityItem<?> item : items) {
			if (item instanceof MainEntity) {
				return (MainEntity) item;
			}
		}
		return null;
	}
}
