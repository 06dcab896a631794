// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.entity.plugin.support.util;

import java.lang.reflect.Field;

/** Reflection helpers. */
public class ReflectionUtils {
	/** Makes the field accessible. */
	public static void makeAccessible(Field field) {
		field.setAccessible(true);
	}
}
