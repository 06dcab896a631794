// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.orm.query;

import java.util.Collection;
import java.util.Objects;

import kd.bos.dataentity.entity.DynamicObject;

/** A condition on a property: "=" or "in", values compared by their text. */
public class QFilter {
	private final String property;
	private final String cp;
	private final Object value;

	public QFilter(String property, String cp, Object value) {
		this.property = property;
		this.cp = cp;
		this.value = value;
	}

	public String getProperty() {
		return property;
	}

	public String getCP() {
		return cp;
	}

	public Object getValue() {
		return value;
	}

	/** Whether the record meets the condition. */
	public boolean test(DynamicObject record) {
		String actual = text(record.get(property));
		if ("in".equalsIgnoreCase(cp)) {
			Iterable<?> values = value instanceof Object[] ? java.util.Arrays.asList((Object[]) value)
					: value instanceof Collection ? (Collection<?>) value : java.util.Collections.singleton(value);
			for (Object v : values) {
				if (Objects.equals(actual, text(v))) {
					return true;
				}
			}
			return false;
		}
		if ("=".equals(cp)) {
			return Objects.equals(actual, text(value));
		}
		// Other operators throw here; the platform's QFilter also supports > and like.
		throw new UnsupportedOperationException(cp);
	}

	private static String text(Object v) {
		if (v instanceof DynamicObject) {
			v = ((DynamicObject) v).getPkValue();
		}
		return v == null ? null : v.toString();
	}
}
