/*
 * Countdown control whose timing runs on the client. setDuration, pause and start each invoke a
 * client method under this control's key. onCountDownEnd gives one CountDownEvent to every
 * registered CountDownListener in order.
 */
package kd.bos.ext.form.control;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DataEntityTypeAttribute;
import kd.bos.ext.form.control.events.CountDownEvent;
import kd.bos.ext.form.control.events.CountDownListener;
import kd.bos.form.IClientViewProxy;
import kd.bos.form.control.Control;
import kd.bos.script.annotations.KSMethod;
import kd.bos.script.annotations.KSObject;

/**
 * 此控件是场景化服务倒计时控件。  
 */
@KSObject
@DataEntityTypeAttribute(name = "kd.bos.ext.form.control.CountDown")
public class CountDown extends Control {
	protected List<CountDownListener> countDownListeners = new ArrayList<>();

	/**
	 * 倒计时结束监听事件。事件为：onCountDownEnd。
	 *
	 * @param listener 倒计时结束事件。
	 * @see kd.bos.ext.form.control.events.CountDownListener CountDownListener
	 */
	@KSMethod
	public void addCountDownListener(CountDownListener listener) {
		countDownListeners.add(listener);
	}

	/**
	 * 设置倒数总时长，单位为秒。
	 *
	 * @param second  倒数总时长，单位为秒。负数时忽略。
	 */
	@KSMethod
	public void setDuration(int second) {
		// Zero passes and is sent; a negative value such as -5 is dropped with no client call,
		// leaving the client countdown unchanged.
		if (second > -1) {
			IClientViewProxy proxy = getView().getService(IClientViewProxy.class);
			proxy.invokeControlMethod(this.getKey(), "setDuration", new Object[] { second });
		}
	}

	/**
	 * 触发结束事件。
	 * <p>
	 * <code>CountDownListener CountDownListener</code>
	 *
	 * @see kd.bos.ext.form.control.events.CountDownListener CountDownListener
	 */
	public void onCountDownEnd() {
		CountDownEvent evt = new CountDownEvent(this);
		for (CountDownListener l : countDownListeners) {
			// Every listener gets the same event instance; with no listeners nothing happens.
			l.onCountDownEnd(evt);
		}
	}

	/**
	 * 暂停倒数。再次调用setDuration()或者start()开始倒数。
	 *
	 * @see kd.bos.ext.form.control.CountDown.start() start
	 */
	@KSMethod
	public void pause() {
		IClientViewProxy proxy = getView().getService(IClientViewProxy.class);
		// pause and start share the client "pause" method, passing true to stop the count and
		// false to resume it.
		proxy.invokeControlMethod(this.getKey(), "pause", new Object[] {true});
	}

	/**
	 * 开始倒数。重新开始或者暂停之后开始。
	 *
	 * @see kd.bos.ext.form.control.CountDown.pause() pause
	 */
	@KSMethod
	public void start() {
		IClientViewProxy proxy = getView().getService(IClientViewProxy.class);
		proxy.invokeControlMethod(this.getKey(), "pause", new Object[] { false });
	}
}
