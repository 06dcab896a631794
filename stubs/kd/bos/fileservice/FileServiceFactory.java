// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.fileservice;

/** The host's file services. */
public class FileServiceFactory {
	private static final FileService ATTACHMENT = new FileService();

	/** Where attachments saved with a bill are kept. */
	public static FileService getAttachmentFileService() {
		return ATTACHMENT;
	}
}
