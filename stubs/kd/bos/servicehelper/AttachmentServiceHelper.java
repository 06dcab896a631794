// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.servicehelper;

/** Attachment services. */
public class AttachmentServiceHelper {
	/** The download URL to hand out; this stand-in signs nothing, so it is the URL itself. */
	public static String getEncreptURL(String url) {
		return url;
	}
}
