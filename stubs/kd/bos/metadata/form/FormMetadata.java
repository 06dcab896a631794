// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.metadata.form;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import kd.bos.metadata.entity.EntityItem;
import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.entity.MainEntity;
import kd.bos.metadata.form.control.FieldAp;

/** A form: its entity metadata, its control Aps and its plugins' class names. */
public class FormMetadata {
	private String key;
	private EntityMetadata entityMetadata;
	private final List<ControlAp<?>> items = new ArrayList<>();
	private final List<String> plugins = new ArrayList<>();
	private String mergeVersion = "1";
	private Date modifyDate = new Date();

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public EntityMetadata getEntityMetadata() {
		return entityMetadata;
	}

	public void setEntityMetadata(EntityMetadata entityMetadata) {
		this.entityMetadata = entityMetadata;
	}

	/** All control Aps of the form, children of containers included. */
	public List<ControlAp<?>> getItems() {
		return items;
	}

	public ControlAp<?> getItem(String id) {
		for (ControlAp<?> ap : items) {
			if (id.equals(ap.getId())) {
				return ap;
			}
		}
		return null;
	}

	public List<String> getPlugins() {
		return plugins;
	}

	public String getMergeVersion() {
		return mergeVersion;
	}

	public void setMergeVersion(String mergeVersion) {
		this.mergeVersion = mergeVersion;
	}

	public Date getModifyDate() {
		return modifyDate;
	}

	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}

	/**
	 * Reads a form definition shipped as kd/bos/ext/forms/&lt;id&gt;.json: its entity items and its
	 * controls (each a class name under "_Type_" with its properties) and its plugins. A FieldAp
	 * gets the entity field of its key.
	 */
	public static FormMetadata load(String id) {
		String path = "kd/bos/ext/forms/" + id + ".json";
		JSONObject def;
		try (InputStream in = FormMetadata.class.getClassLoader().getResourceAsStream(path)) {
			if (in == null) {
				return null;
			}
			def = JSON.parseObject(in, JSONObject.class);
		} catch (IOException e) {
			throw new IllegalStateException(path, e);
		}
		FormMetadata meta = new FormMetadata();
		meta.setKey(id);
		EntityMetadata em = new EntityMetadata();
		MainEntity root = new MainEntity();
		root.setId(id);
		root.setKey(def.getString("entity") == null ? id : def.getString("entity"));
		root.setTableName("t_" + root.getKey());
		em.addItem(root);
		for (Object o : array(def, "fields")) {
			EntityItem<?> item = (EntityItem<?>) create((JSONObject) o);
			if (item.getParentId() == null) {
				item.setParentId(root.getId());
			}
			em.addItem(item);
		}
		meta.setEntityMetadata(em);
		for (Object o : array(def, "controls")) {
			ControlAp<?> ap = (ControlAp<?>) create((JSONObject) o);
			if (ap instanceof FieldAp && ((FieldAp) ap).getField() == null) {
				for (EntityItem<?> item : em.getItems()) {
					if (item.getKey().equals(ap.getKey())) {
						((FieldAp) ap).setField((kd.bos.metadata.entity.commonfield.Field<?>) item);
					}
				}
			}
			meta.getItems().add(ap);
		}
		for (Object o : array(def, "plugins")) {
			meta.getPlugins().add((String) o);
		}
		return meta;
	}

	private static JSONArray array(JSONObject def, String name) {
		JSONArray a = def.getJSONArray(name);
		return a == null ? new JSONArray() : a;
	}

	private static Object create(JSONObject def) {
		try {
			return def.toJavaObject(Class.forName(def.getString("_Type_")));
		} catch (ClassNotFoundException e) {
			throw new IllegalArgumentException(def.getString("_Type_"), e);
		}
	}
}
