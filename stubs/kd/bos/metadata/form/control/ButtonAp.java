// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.metadata.form.control;

import java.util.Map;

import kd.bos.form.control.Button;
import kd.bos.metadata.form.ControlAp;

/** A button. */
public class ButtonAp extends ControlAp<Button> {
	@Override
	public Map<String, Object> createControl() {
		Map<String, Object> ctl = super.createControl();
		ctl.put("type", "button");
		return ctl;
	}

	@Override
	protected Button createRuntimeControl() {
		return new Button();
	}
}
