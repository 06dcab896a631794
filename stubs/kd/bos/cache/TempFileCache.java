// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.cache;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/** Uploaded files' bytes kept under their url. */
public class TempFileCache {
	private final Map<String, byte[]> files = new HashMap<>();

	/** The host's upload: keeps the bytes under the url. */
	public void put(String url, byte[] bytes) {
		files.put(url, bytes);
	}

	public InputStream getInputStream(String url) {
		byte[] bytes = files.get(url);
		return bytes == null ? null : new ByteArrayInputStream(bytes);
	}
}
