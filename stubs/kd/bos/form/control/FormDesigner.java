// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.form.control;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.form.control.events.CreateUIByTypeEvent;
import kd.bos.form.control.events.CreateUIElemntListener;

/** The form designer control: the elements it is told to create go to the client. */
public class FormDesigner extends Control {
	private final List<CreateUIElemntListener> createUIListeners = new ArrayList<>();

	public void addCreateUIElemntListener(CreateUIElemntListener listener) {
		createUIListeners.add(listener);
	}

	/** The host's call: the user asks for an element of a type with a container selected (or null). */
	public void createUIByType(Map<String, Object> elementType, Map<String, Object> container) {
		CreateUIByTypeEvent e = new CreateUIByTypeEvent(this, elementType, container);
		for (CreateUIElemntListener l : createUIListeners) {
			l.createUIByType(e);
		}
	}

	/** Creates an entity element under the container. */
	public void createEntityElement(String containerId, Map<String, Object> element) {
		clientViewProxy.invokeControlMethod(getKey(), "createEntityElement", containerId, element);
	}

	/** Creates a control element in the container. */
	public void createUIElement(Map<String, Object> elementAp, Map<String, Object> container) {
		clientViewProxy.invokeControlMethod(getKey(), "createUIElement", elementAp, container);
	}
}
