// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.exception;

import java.io.PrintWriter;
import java.io.StringWriter;

/** A platform error: its message, its arguments and its stack trace as text. */
public class KDException extends RuntimeException {
	private static final long serialVersionUID = 1L;
	private final Object[] args;

	public KDException(String message, Object... args) {
		super(message);
		this.args = args;
	}

	public Object[] getArgs() {
		return args;
	}

	public String getStackTraceMessage() {
		StringWriter out = new StringWriter();
		printStackTrace(new PrintWriter(out));
		return out.toString();
	}
}
