// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.logging;

public class LogFactory {
	public static Log getLog(Class<?> type) {
		return new Log(type.getName());
	}
}
