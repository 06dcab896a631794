package kd.bos.ext.form.control.events;

/**
 * App started listener
 */
public interface AppStartedListener {
	/** get more parameters*/
	default void getMore(AppStartedEvent e) {}
}
