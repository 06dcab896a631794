// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.dataentity.resource;

/** Gives back the text it is handed, with its arguments formatted in where there are any. */
public class ResManager {
	public static String loadKDString(String text, String resId, String project, Object... args) {
		return args == null || args.length == 0 ? text : String.format(text, args);
	}
}
