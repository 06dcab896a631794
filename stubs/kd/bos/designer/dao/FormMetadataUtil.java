// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.designer.dao;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.metadata.form.ControlAp;

/** The designer's view of a control's metadata. */
public class FormMetadataUtil {
	/**
	 * A control Ap as the designer's map: Id, Key, Name (its text), ParentId and _Type_ (the simple
	 * class name), then each @SimplePropertyAttribute getter's value under the attribute's name, or
	 * under the getter's name without get/is where the attribute names none.
	 */
	public static Map<String, Object> controlApToMap(String modelType, ControlAp<?> ap) {
		Map<String, Object> map = new LinkedHashMap<>();
		map.put("Id", ap.getId());
		map.put("Key", ap.getKey());
		map.put("Name", ap.getName() == null ? null : ap.getName().getLocaleValue());
		map.put("ParentId", ap.getParentId());
		map.put("_Type_", ap.getClass().getSimpleName());
		for (Method m : ap.getClass().getMethods()) {
			SimplePropertyAttribute attr = m.getAnnotation(SimplePropertyAttribute.class);
			if (attr == null || m.getParameterCount() != 0) {
				continue;
			}
			String name = attr.name();
			if (name.isEmpty()) {
				name = m.getName().replaceFirst("^(get|is)", "");
			}
			try {
				map.put(name, m.invoke(ap));
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(m.getName(), e);
			}
		}
		return map;
	}
}
