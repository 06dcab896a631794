// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.form.control;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.form.IClientViewProxy;
import kd.bos.form.IFormView;
import kd.bos.form.control.events.ClickListener;

/** A runtime control: its key, its form view and the client channel it talks through. */
public class Control {
	protected IFormView view;
	protected IClientViewProxy clientViewProxy;
	private String key;
	protected List<ClickListener> clickListeners = new ArrayList<>();

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public IFormView getView() {
		return view;
	}

	/** Attaches the control to its form view, as the host does when the form is built. */
	public void setView(IFormView view) {
		this.view = view;
		this.clientViewProxy = view.getService(IClientViewProxy.class);
	}

	public void addClickListener(ClickListener listener) {
		clickListeners.add(listener);
	}

	/** The user clicked the control. */
	public void click() {
		EventObject e = new EventObject(this);
		for (ClickListener l : clickListeners) {
			l.click(e);
		}
	}

	public Map<String, Object> createClientConfig() {
		Map<String, Object> config = new HashMap<>();
		config.put("key", key);
		return config;
	}
}
