// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.form.control.events;

import java.util.EventObject;

/** The client reports progress of a control. */
public class ProgressEvent extends EventObject {
	private static final long serialVersionUID = 1L;

	public ProgressEvent(Object source) {
		super(source);
	}
}
