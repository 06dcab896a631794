// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.form.control.events;

import java.util.EventObject;

/** Files were uploaded to or removed from an attachment panel: each a {name, url} map. */
public class UploadEvent extends EventObject {
	private static final long serialVersionUID = 1L;
	private final Object[] urls;

	public UploadEvent(Object source, Object[] urls) {
		super(source);
		this.urls = urls;
	}

	public Object[] getUrls() {
		return urls;
	}
}
