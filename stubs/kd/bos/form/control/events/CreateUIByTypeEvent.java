// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.form.control.events;

import java.util.EventObject;
import java.util.Map;

import kd.bos.form.control.FormDesigner;

/** The designer is asked to create an element: its type map and the selected container's map. */
public class CreateUIByTypeEvent extends EventObject {
	private static final long serialVersionUID = 1L;
	private final Map<String, Object> elementType;
	private final Map<String, Object> container;

	public CreateUIByTypeEvent(FormDesigner source, Map<String, Object> elementType, Map<String, Object> container) {
		super(source);
		this.elementType = elementType;
		this.container = container;
	}

	public Map<String, Object> getElementType() {
		return elementType;
	}

	public Map<String, Object> getContainer() {
		return container;
	}
}
