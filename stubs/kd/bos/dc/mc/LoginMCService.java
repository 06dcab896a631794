// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.dc.mc;

import java.util.ArrayList;
import java.util.List;

import kd.bos.mc.webclient.WebClientFiles;

/** The deployment centre's URL upload: it keeps each file list it is sent. */
public class LoginMCService {
	private static final List<WebClientFiles> RECEIVED = new ArrayList<>();

	public static LoginMCService create() {
		return new LoginMCService();
	}

	/** Keeps the list. */
	public void setWebClientFiles(WebClientFiles files) {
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
