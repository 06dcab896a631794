// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.metadata.form;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.form.control.Control;
import kd.bos.metadata.AbstractElement;

/** A control's designer metadata: its client descriptor and its runtime control. */
public class ControlAp<T extends Control> extends AbstractElement {
	protected FormMetadata formMetadata;
	private boolean hidden;
	private String grow;
	private final List<String> buildErrors = new ArrayList<>();

	public void setFormMetadata(FormMetadata formMetadata) {
		this.formMetadata = formMetadata;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public String getGrow() {
		return grow;
	}

	public void setGrow(String grow) {
		this.grow = grow;
	}

	/** The client descriptor: a new map with the key. */
	public Map<String, Object> createControl() {
		Map<String, Object> ctl = new HashMap<>();
		ctl.put("key", getKey());
		return ctl;
	}

	@SuppressWarnings("unchecked")
	protected T createRuntimeControl() {
		return (T) new Control();
	}

	/** The host's call: the runtime control, keyed by this Ap's key where it has none. */
	public T buildRuntimeControl() {
		T control = createRuntimeControl();
		if (control.getKey() == null) {
			control.setKey(getKey());
		}
		return control;
	}

	/** Records an error found while the form is built. */
	public void addBuildError(int level, String property, String message) {
		buildErrors.add(property + ": " + message);
	}

	public List<String> getBuildErrors() {
		return buildErrors;
	}
}
