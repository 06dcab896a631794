// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.url;

/** URLs of this machine's services, from the system property attachment.url. */
public class UrlService {
	/** The full download URL of an attachment path. */
	public static String getAttachmentFullUrl(String path) {
		return System.getProperty("attachment.url", "http://localhost:8080/attachment") + "/download.do?path=" + path;
	}
}
