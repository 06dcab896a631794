// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.servicehelper.inte;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kd.bos.inte.api.EnabledLang;

/** Internationalisation services: the enabled languages, which the host sets (zh_CN by default). */
public class InteServiceHelper {
	private static final List<String> ENABLED = new ArrayList<>(Arrays.asList("zh_CN"));

	/** Sets the enabled languages by number. */
	public static void setEnabledLangs(String... numbers) {
		ENABLED.clear();
		ENABLED.addAll(Arrays.asList(numbers));
	}

	public static List<EnabledLang> getMultiLangEnabledLang() {
		List<EnabledLang> langs = new ArrayList<>();
		for (String number : ENABLED) {
			langs.add(new EnabledLang(number));
		}
		return langs;
	}
}
