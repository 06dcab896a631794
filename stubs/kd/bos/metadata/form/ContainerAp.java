// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.metadata.form;

import java.util.ArrayList;
import java.util.List;

import kd.bos.form.container.Container;

/** A container's designer metadata: its child Aps. */
public class ContainerAp<T extends Container> extends ControlAp<T> {
	private final List<ControlAp<?>> items = new ArrayList<>();

	public List<ControlAp<?>> getItems() {
		return items;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected T createRuntimeControl() {
		return (T) new Container();
	}
}
