// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.form;

import kd.bos.form.events.ClosedCallBackEvent;

/** Told when a form it opened closes. */
public interface ICloseCallBack {
	void closedCallBack(ClosedCallBackEvent e);
}
