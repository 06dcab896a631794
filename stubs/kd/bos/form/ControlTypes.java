// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.form;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The control types the host knows, each under its simple name. */
public class ControlTypes {
	private static final Map<String, Class<?>> TYPES = new ConcurrentHashMap<>();

	public static void register(Class<?> type) {
		TYPES.put(type.getSimpleName(), type);
	}

	/** The host's lookup: the type registered under the name, or null. */
	public static Class<?> getControlType(String name) {
		return TYPES.get(name);
	}
}
