// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.form;

/** Strings a form keeps between requests. */
public interface IPageCache {
	String get(String key);

	void put(String key, String value);

	void remove(String key);
}
