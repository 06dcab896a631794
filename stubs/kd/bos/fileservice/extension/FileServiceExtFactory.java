// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.fileservice.extension;

/** The host's file service extensions. */
public class FileServiceExtFactory {
	private static final FileServiceExt ATTACHMENT = new FileServiceExt();

	public static FileServiceExt getAttachFileServiceExt() {
		return ATTACHMENT;
	}
}
