// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.servicehelper.parameter;

import java.util.HashMap;
import java.util.Map;

/** The public system parameters, which the host sets (none by default). */
public class SystemParamServiceHelper {
	private static final Map<String, Object> PUBLIC_PARAMS = new HashMap<>();

	/** Sets a public parameter; a null value removes it. */
	public static void setPublicParameter(String name, Object value) {
		if (value == null) {
			PUBLIC_PARAMS.remove(name);
		} else {
			PUBLIC_PARAMS.put(name, value);
		}
	}

	public static void clearPublicParameters() {
		PUBLIC_PARAMS.clear();
	}

	public static Object loadPublicParameterFromCache(String name) {
		return PUBLIC_PARAMS.get(name);
	}
}
