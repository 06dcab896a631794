// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.logging;

/** A log that writes to standard error. */
public class Log {
	private final String name;

	Log(String name) {
		this.name = name;
	}

	public void info(String message) {
		System.err.println("INFO " + name + " " + message);
	}

	public void error(String message, Object detail) {
		System.err.println("ERROR " + name + " " + message + " " + detail);
	}

	public void error(String message) {
		error(message, "");
	}

	public void error(Throwable t) {
		error(String.valueOf(t), "");
	}
}
