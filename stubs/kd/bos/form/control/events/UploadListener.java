// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.form.control.events;

/** Listens to an attachment panel's uploads and removals. */
public interface UploadListener {
	default void afterUpload(UploadEvent evt) {
	}

	default void afterRemove(UploadEvent evt) {
	}
}
