// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.util;

/** Blank tests on any value's text. */
public class StringUtils extends kd.bos.dataentity.utils.StringUtils {
	public static String getEmpty() {
		return "";
	}
}
