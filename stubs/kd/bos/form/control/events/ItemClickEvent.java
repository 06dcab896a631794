// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.form.control.events;

import java.util.EventObject;
import java.util.Map;

/** A click on an item of a control: the item's key and the parameters sent with it. */
public class ItemClickEvent extends EventObject {
	private static final long serialVersionUID = 1L;
	private final String itemKey;
	private Map<String, Object> params;

	public ItemClickEvent(Object source, String itemKey, Map<String, Object> params) {
		super(source);
		this.itemKey = itemKey;
		this.params = params;
	}

	public ItemClickEvent(Object source, Map<String, Object> params) {
		this(source, null, params);
	}

	public String getItemKey() {
		return itemKey;
	}

	public Map<String, Object> getParamsMap() {
		return params;
	}

	public void setParamsMap(Map<String, Object> params) {
		this.params = params;
	}
}
