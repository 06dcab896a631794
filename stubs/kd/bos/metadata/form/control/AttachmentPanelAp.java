// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.metadata.form.control;

import kd.bos.form.control.AttachmentPanel;
import kd.bos.metadata.form.ControlAp;

/** An attachment panel. */
public class AttachmentPanelAp extends ControlAp<AttachmentPanel> {
	@Override
	protected AttachmentPanel createRuntimeControl() {
		return new AttachmentPanel();
	}
}
