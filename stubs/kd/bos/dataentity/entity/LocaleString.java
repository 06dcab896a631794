// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.dataentity.entity;

import java.util.LinkedHashMap;

import kd.bos.context.RequestContext;

/** A text per language; the current language's is its value. */
public class LocaleString extends LinkedHashMap<String, String> {
	private static final long serialVersionUID = 1L;

	public LocaleString() {
	}

	public LocaleString(String text) {
		setLocaleValue(text);
	}

	public static LocaleString fromMap(java.util.Map<String, String> map) {
		LocaleString s = new LocaleString();
		s.putAll(map);
		return s;
	}

	public void setItem(String lang, String text) {
		put(lang, text);
	}

	public String getItem(String lang) {
		return get(lang);
	}

	public String getLocaleValue() {
		return get(RequestContext.get().getLang());
	}

	public void setLocaleValue(String text) {
		put(RequestContext.get().getLang(), text);
	}

	@Override
	public String toString() {
		return getLocaleValue();
	}
}
