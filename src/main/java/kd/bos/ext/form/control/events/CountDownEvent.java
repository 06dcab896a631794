/*
 * Event that carries only its source for a countdown end; getSource is overridden just to expose
 * it to scripts through KSMethod.
 */
package kd.bos.ext.form.control.events;

import java.util.EventObject;

import kd.bos.script.annotations.KSMethod;
import kd.bos.script.annotations.KSObject;

/**
 * 倒计时事件
 */
@KSObject
public class CountDownEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	public CountDownEvent(Object source) {
		super(source);
	}

	@KSMethod
	@Override
	public Object getSource() {
		return super.getSource();
	}


}
