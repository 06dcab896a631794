// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.orm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

/** The in-memory store: records per entity number. */
public final class DataStore {
	private static final Map<String, List<DynamicObject>> RECORDS = new HashMap<>();
	private static final Map<String, String> ALIASES = new HashMap<>();
	private static final AtomicLong IDS = new AtomicLong(1_000_000_000L);

	static {
		// The ids that basedata properties use for these entities.
		ALIASES.put("44eb2b11000021ac", "bd_country");
		ALIASES.put("1BPLRUTRY1CU", "cts_nameconfigformat");
	}

	private DataStore() {
	}

	public static String entityNumber(String entity) {
		return ALIASES.getOrDefault(entity, entity);
	}

	/** Keeps the records under the entity, each with an id (a new one where it has none). */
	public static void save(String entity, DynamicObject... records) {
		List<DynamicObject> list = RECORDS.computeIfAbsent(entityNumber(entity), k -> new ArrayList<>());
		for (DynamicObject record : records) {
			if (record.getPkValue() == null || "".equals(record.getPkValue())) {
				record.set("id", IDS.incrementAndGet());
			}
			if (!list.contains(record)) {
				list.add(record);
			}
		}
	}

	/** The entity's records that meet every filter. */
	public static List<DynamicObject> query(String entity, QFilter... filters) {
		List<DynamicObject> found = new ArrayList<>();
		for (DynamicObject record : RECORDS.getOrDefault(entityNumber(entity), new ArrayList<>())) {
			boolean ok = true;
			for (QFilter f : filters == null ? new QFilter[0] : filters) {
				ok &= f.test(record);
			}
			if (ok) {
				found.add(record);
			}
		}
		return found;
	}

	public static DynamicObject findById(String entity, Object pk) {
		List<DynamicObject> found = query(entity, new QFilter("id", "=", pk));
		return found.isEmpty() ? null : found.get(0);
	}

	/** Empties the store. */
	public static void clear() {
		RECORDS.clear();
	}
}
