/*
 * Portal control for not-yet-opened apps. getMore wraps a client-supplied map in an
 * AppStartedEvent and calls each listener in registration order. getData reads the control's view
 * state, and setData writes its data both as a property and as a postback.
 */
package kd.bos.ext.form.control;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DataEntityTypeAttribute;
import kd.bos.ext.form.control.events.AppStartedEvent;
import kd.bos.ext.form.control.events.AppStartedListener;
import kd.bos.form.IClientViewProxy;
import kd.bos.form.control.Control;
import kd.bos.script.annotations.KSMethod;
import kd.bos.script.annotations.KSObject;

/**
 * 此控件是门户服务
 */
@KSObject
@DataEntityTypeAttribute(name = "kd.bos.ext.form.control.AppStarted")
public class AppStarted extends Control {

	/**
	 * Filled only by addGetMoreListener; getMore reads it.
	 */
	protected List<AppStartedListener> appStartedListener = new ArrayList<>();

	/**
	 * 增加“ 未开通应用”全部应用的点击事件。 当用户在控件点击“全部  >”进入全部应用的时候，会触发“getMore”事件。
	 * 
	 * @param listener事件.
	 * @see kd.bos.ext.form.control.events.AppStartedEvent AppStartedEvent
	 */
	@KSMethod
	public void addGetMoreListener(AppStartedListener listener) {
		appStartedListener.add(listener);
	}

	/**
	 * “更多”按钮触发事件。
	 * 
	 * @param obj任意对象.
	 */
	public void getMore(Map<String, Object> obj) {
		AppStartedEvent evt = new AppStartedEvent(this, obj);
		for (AppStartedListener l : appStartedListener) {
			l.getMore(evt);
		}
	}

	/**
	 * 此控件是门户服务。 获取控件表单数据。necessary
	 * 
	 * @see kd.bos.ext.form.control.AppStarted.setData(Object data) setData
	 */
	@KSMethod
	public String getData() {
		IClientViewProxy proxy = this.view.getService(IClientViewProxy.class);
		// The view state is cast to String, so non-string state throws ClassCastException and null
		// state yields null.
		return (String) proxy.getViewState(this.getKey());
	}

	/**
	 * 此控件是门户服务。 重设控件表单数据。necessary
	 * 
	 * @param data map,key=ai,为应用图标ID;key=an为应用显示名,key=at为应用标题,key=ar为预览图ID.
	 * @see kd.bos.ext.form.control.AppStarted.getData() getData
	 */
	@KSMethod
	public void setData(Object data) {
		IClientViewProxy proxy = this.view.getService(IClientViewProxy.class);
		proxy.setFieldProperty(this.getKey(), "v", data);
		// The same value goes out twice, as the "v" property and through postBack under this
		// control's key.
		proxy.postBack(this.getKey(), data);
	}
}
