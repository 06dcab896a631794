// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.entity;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The entity item (property) types the host knows, each under its simple name. */
public class EntityItemTypes {
	private static final Map<String, Class<?>> TYPES = new ConcurrentHashMap<>();

	public static void register(Class<?> type) {
		TYPES.put(type.getSimpleName(), type);
	}

	/** The host's lookup: the type registered under the name, or null. */
	public static Class<?> getEntityItemType(String name) {
		return TYPES.get(name);
	}
}
