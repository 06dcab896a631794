// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.fileservice;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/** A file service: files' bytes kept under their path. */
public class FileService {
	private final Map<String, byte[]> files = new HashMap<>();

	/** The host's store of a file: keeps the bytes under the path. */
	public synchronized void upload(String path, byte[] bytes) {
		files.put(path, bytes);
	}

	/** The file's bytes, or null where nothing is kept under the path. */
	public synchronized InputStream getInputStream(String path) {
		byte[] bytes = path == null ? null : files.get(path);
		return bytes == null ? null : new ByteArrayInputStream(bytes);
	}

	/** Forgets every file. */
	public synchronized void clear() {
		files.clear();
	}
}
