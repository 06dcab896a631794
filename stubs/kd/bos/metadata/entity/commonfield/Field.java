// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.metadata.entity.commonfield;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.form.field.FieldEdit;
import kd.bos.metadata.entity.EntityItem;

/** A field: its runtime property, its server editor and its client editor. */
public abstract class Field<T extends DynamicProperty> extends EntityItem<T> {
	private String fieldName;

	public String getFieldName() {
		return fieldName;
	}

	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}

	public abstract T createDynamicProperty();

	/** Creates the property, names it by the key and registers it on the type. */
	@Override
	public T registerProperty(DynamicObjectType dt) {
		T prop = createDynamicProperty();
		prop.setName(getKey());
		dt.registerProperty(prop);
		return prop;
	}

	protected FieldEdit createServerEditor() {
		return new FieldEdit();
	}

	/** The host's call: the runtime control of the field. */
	public FieldEdit getServerEditor() {
		return createServerEditor();
	}

	protected String getClientType() {
		return "field";
	}

	/** The client editor. */
	public Map<String, Object> createEditor() {
		Map<String, Object> editor = new HashMap<>();
		editor.put("type", getClientType());
		editor.put("id", getKey());
		editor.put("fieldName", fieldName);
		return editor;
	}

	/** The field's node in the entity tree the designer shows. */
	public List<Map<String, Object>> createEntityTreeNodes(boolean isAllNode, int level, boolean isIncludeEntry) {
		Map<String, Object> node = new HashMap<>();
		node.put("Id", getKey());
		node.put("Type", getClass().getSimpleName());
		List<Map<String, Object>> nodes = new ArrayList<>();
		nodes.add(node);
		return nodes;
	}
}
