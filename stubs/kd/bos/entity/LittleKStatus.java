// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.entity;

/** The status the assistant shows, by its client name ("silent" is the designer's default). */
public class LittleKStatus {
	private final String status;

	public LittleKStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}
}
