// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.fileservice.extension;

/** An extension of a file service that maps a file id to where the file is kept. */
public class FileServiceExt {
	/** The path the file service keeps the file under; here a file id is that path itself. */
	public String getRealPath(String fileId) {
		return fileId;
	}
}
