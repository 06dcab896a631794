// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.dc.mc;

import java.util.ArrayList;
import java.util.List;

import kd.bos.exception.KDException;
import kd.bos.mc.webclient.File;
import kd.bos.mc.webclient.WebClientFiles;

/** The deployment centre's URL upload: it keeps each file list it is sent. */
public class LoginMCService {
	private static final List<WebClientFiles> RECEIVED = new ArrayList<>();

	public static LoginMCService create() {
		return new LoginMCService();
	}

	/** Keeps the list; a file with no path to fetch it from cannot be taken. */
	public void setWebClientFiles(WebClientFiles files) {
		for (File f : files.getFiles()) {
			if (f.getFileServerPath() == null || f.getFileServerPath().isEmpty()) {
				throw new KDException("no file server path: ", f.getDestPath(), "/", f.getName());
			}
		}
		synchronized (RECEIVED) {
			RECEIVED.add(files);
		}
	}

	/** The host's read: the lists received, in order. */
	public static List<WebClientFiles> getReceived() {
		synchronized (RECEIVED) {
			return new ArrayList<>(RECEIVED);
		}
	}

	public static void clear() {
		synchronized (RECEIVED) {
			RECEIVED.clear();
		}
	}
}
