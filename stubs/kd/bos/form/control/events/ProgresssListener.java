// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.form.control.events;

/** Told of a control's progress. */
public interface ProgresssListener {
	default void onProgress(ProgressEvent evt) {
	}
}
