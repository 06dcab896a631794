/*
 * Sends run and status commands for this control to the client and passes progress callbacks on to
 * registered listeners. start, stop and stopWithStatus all go through run, which calls the client
 * method "run" with a boolean. stopWithStatus sends run(false) before updateStatus, so the stop
 * command reaches the client before the status.
 */
package kd.bos.ext.form.control;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DataEntityTypeAttribute;
import kd.bos.entity.LittleKStatus;
import kd.bos.form.control.Control;
import kd.bos.form.control.events.ProgressEvent;
import kd.bos.form.control.events.ProgresssListener;
import kd.bos.script.annotations.KSMethod;
import kd.bos.script.annotations.KSObject;

/**
 * 小 k
 * 
 *
 */
@KSObject
@DataEntityTypeAttribute(name = "kd.bos.ext.form.control.LittleK")
public class LittleK extends Control {

	/**
	 * Created by the first addProgressListener call, so it stays null until then.
	 */
	protected List<ProgresssListener> progressListeners;

	@KSMethod
	public void addProgressListener(ProgresssListener listener) {
		if (progressListeners == null) {
			progressListeners = new ArrayList<>();
		}
		progressListeners.add(listener);
	}

	/**
	 * 开始运行
	 **/
	@KSMethod
	public void start() {
		this.run(true);
	}

	/**
	 * 停止运行
	 **/
	@KSMethod
	public void stop() {
		this.run(false);
	}

	/**
	 * 停止运行，并显示结果
	 **/
	@KSMethod
	public void stopWithStatus(LittleKStatus status) {
		this.stop();
		updateStatus(status);
	}

	/**
	 * 更新状态
	 **/
	public void updateStatus(LittleKStatus status) {
		// status must not be null, because getStatus is read from it, and only that value is sent
		// to the client.
		clientViewProxy.invokeControlMethod(getKey(), "updateStatus", new Object[] { status.getStatus() });
	}

	/**
	 * 运行
	 **/
    private void run(boolean running) {
		clientViewProxy.invokeControlMethod(getKey(), "run", new Object[] { running });
	}

	public void onProgress() {
		ProgressEvent evt = new ProgressEvent(this);
		// Null here means no listener was ever added; a listener added twice is called twice with
		// the same event.
		if (progressListeners != null) {
			for (ProgresssListener l : progressListeners) {
				l.onProgress(evt);
			}
		}
	}
}
