// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.dataentity.entity;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/** Base of data entities: the change listeners, made when the first one is added. */
public abstract class DataEntityBase {
	private PropertyChangeSupport changes;

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		if (changes == null) {
			changes = new PropertyChangeSupport(this);
		}
		changes.addPropertyChangeListener(listener);
	}

	protected void firePropertyChange(String name, Object oldValue, Object newValue) {
		if (changes != null) {
			changes.firePropertyChange(name, oldValue, newValue);
		}
	}
}
