/*
 * Event handed to portal "more" listeners, carrying the firing control as source and the client's
 * parameter map, both readable from scripts through the KSMethod getters.
 */
package kd.bos.ext.form.control.events;

import java.util.EventObject;
import java.util.Map;

import kd.bos.script.annotations.KSMethod;
import kd.bos.script.annotations.KSObject;

/**
 * 门户服务“更多”事件
 */
@KSObject
public class AppStartedEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	/**
	 * 客户端传入的参数
	 **/
	private final Map<String, Object> params;

	/**
	 * The map is stored as passed, without a copy, so later changes by the caller show through
	 * getParams.
	 */
	public AppStartedEvent(Object source, Map<String, Object> params) {
		super(source);
		this.params = params;
	}

	@KSMethod
	@Override
	public Object getSource() {
		return super.getSource();
	}

	@KSMethod
	public Map<String, Object> getParams() {
		return params;
	}

}
