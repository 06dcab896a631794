// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.name.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.DataStore;
import kd.bos.orm.query.QFilter;

/**
 * The name formats of the store: cts_nameconfigformat (id, country, isdefault, nameconfig) and the
 * name configs it points to, cts_nameconfig, whose entry "fields" lists the field definitions in
 * order (fieldKey, fieldName, customerTag, mustInput, comboValues as comma-separated text).
 */
public class NameUtil {
	public static final String FORMAT = "cts_nameconfigformat";
	public static final String CONFIG = "cts_nameconfig";
	public static final String FIELDS = "fields";

	/** The values joined by a space in the order of the format's config (in key order without one). */
	public static String getNameFormatStr(Long formatId, Map<String, String> valuesByPresetKey) {
		List<String> order = new ArrayList<>();
		DynamicObject format = formatId == null ? null : DataStore.findById(FORMAT, formatId);
		if (format != null && format.getDynamicObject("nameconfig") != null) {
			for (Map<String, Object> field : getNameStyleConfig(format.getDynamicObject("nameconfig").getLong("id"), null)) {
				order.add((String) field.get("fieldKey"));
			}
		} else {
			order.addAll(new TreeMap<>(valuesByPresetKey).keySet());
		}
		StringBuilder name = new StringBuilder();
		for (String key : order) {
			String value = valuesByPresetKey.get(key);
			if (value != null && !value.isEmpty()) {
				name.append(name.length() == 0 ? "" : " ").append(value);
			}
		}
		return name.toString();
	}

	/** The id of the country's default format, null where it has none. */
	public static Long getCountryDefaultNameStyleId(Long countryId) {
		for (DynamicObject format : DataStore.query(FORMAT, new QFilter("country", "=", countryId))) {
			if (format.getBoolean("isdefault")) {
				return format.getLong("id");
			}
		}
		return null;
	}

	/** The ids of the country's formats. */
	public static Set<Long> getCountryNameTextStyles(Long countryId) {
		Set<Long> ids = new LinkedHashSet<>();
		for (DynamicObject format : DataStore.query(FORMAT, new QFilter("country", "=", countryId))) {
			ids.add(format.getLong("id"));
		}
		return ids;
	}

	/** The config's field definitions in order; the options map is not used here. */
	public static List<Map<String, Object>> getNameStyleConfig(Long configId, Map<String, Object> options) {
		List<Map<String, Object>> fields = new ArrayList<>();
		DynamicObject config = configId == null ? null : DataStore.findById(CONFIG, configId);
		if (config == null) {
			return fields;
		}
		for (DynamicObject row : config.getDynamicObjectCollection(FIELDS)) {
			Map<String, Object> field = new LinkedHashMap<>();
			for (String name : new String[] { "fieldKey", "fieldName", "customerTag" }) {
				field.put(name, row.getString(name));
			}
			field.put("mustInput", row.getBoolean("mustInput"));
			Object combo = row.get("comboValues");
			if (combo instanceof Collection) {
				field.put("comboValues", new ArrayList<>((Collection<?>) combo));
			} else if (combo != null && !combo.toString().isEmpty()) {
				field.put("comboValues", Arrays.asList(combo.toString().split(",")));
			}
			fields.add(field);
		}
		return fields;
	}
}
