// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.id;

import java.util.UUID;

/** New unique ids. */
public class ID {
	public static String genStringId() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
