// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.form;

/** The one way a form talks to the browser. */
public interface IClientViewProxy {
	void setFieldProperty(String key, String property, Object value);

	void invokeControlMethod(String key, String method, Object... args);

	void addAction(String name, Object param);

	void postBack(String key, Object value);

	Object getViewState(String key);
}
