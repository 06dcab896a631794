// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.servicehelper.portal;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import kd.bos.portal.model.MCUploadFileInfo;

/** The deployment centre's stream upload: it keeps each file's bytes under its dest path and name. */
public class MCUploadFileServiceHelper {
	private static final Map<String, byte[]> FILES = new HashMap<>();

	/** Reads the file's stream and keeps its bytes; false where there is no stream or it cannot be read. */
	public static synchronized boolean setWebClientFiles(MCUploadFileInfo info) {
		InputStream in = info.getInputStream();
		if (in == null) {
			return false;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		try {
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
		} catch (IOException e) {
			return false;
		}
		FILES.put(info.getDestPath() + "/" + info.getName(), out.toByteArray());
		return true;
	}

	/** The host's read: the bytes received under destPath/name, or null. */
	public static synchronized byte[] getFile(String destPath, String name) {
		return FILES.get(destPath + "/" + name);
	}

	/** The host's read: every received file by destPath/name. */
	public static synchronized Map<String, byte[]> getFiles() {
		return new HashMap<>(FILES);
	}

	public static synchronized void clear() {
		FILES.clear();
	}
}
