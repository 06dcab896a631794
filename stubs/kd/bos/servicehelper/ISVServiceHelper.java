// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.servicehelper;

/** The current developer (ISV); the host sets its id. */
public class ISVServiceHelper {
	/** A developer's information: its id. */
	public static class ISVInfo {
		private String id;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}
	}

	private static final ISVInfo CURRENT = new ISVInfo();

	static {
		CURRENT.setId("isv");
	}

	public static ISVInfo getISVInfo() {
		return CURRENT;
	}
}
