// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.form;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Records, in order, what goes to the client; keeps the view state the client posts back. */
public class ClientViewProxy implements IClientViewProxy {
	private final List<List<Object>> actions = new ArrayList<>();
	private final Map<String, Object> viewStates = new HashMap<>();

	/** Records one action: its name, then its arguments. */
	public void record(String name, Object... args) {
		List<Object> action = new ArrayList<>();
		action.add(name);
		action.addAll(Arrays.asList(args));
		actions.add(action);
	}

	/** What went to the client, in order; each entry is the action's name followed by its arguments. */
	public List<List<Object>> getActions() {
		return actions;
	}

	@Override
	public void setFieldProperty(String key, String property, Object value) {
		record("setFieldProperty", key, property, value);
	}

	@Override
	public void invokeControlMethod(String key, String method, Object... args) {
		record("invokeControlMethod", key, method, Arrays.asList(args));
	}

	@Override
	public void addAction(String name, Object param) {
		record("addAction", name, param);
	}

	@Override
	public void postBack(String key, Object value) {
		viewStates.put(key, value);
	}

	@Override
	public Object getViewState(String key) {
		return viewStates.get(key);
	}
}
