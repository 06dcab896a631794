/*
 * Media control for the client: setSrc sets the src property, and both play and pause call the
 * client method "play", with true or false.
 */
package kd.bos.ext.form.control;

import kd.bos.dataentity.utils.StringUtils;
import kd.bos.form.IClientViewProxy;
import kd.bos.form.control.Control;
import kd.bos.script.annotations.KSMethod;
import kd.bos.script.annotations.KSObject;

@KSObject
public class Media extends Control {
	/**
	 * 设置媒体源
	 * 
	 * @param src
	 */
	@KSMethod
	public void setSrc(String src) {
		// A null or blank source sends nothing.
		if (StringUtils.isNotBlank(src)) {
			IClientViewProxy proxy = this.getView().getService(IClientViewProxy.class);
			proxy.setFieldProperty(getKey(), "src", src);
		}

	}

	/**
	 * 播放
	 */
	@KSMethod
	public void play() {
		clientViewProxy.invokeControlMethod(this.getKey(), "play", new Object[] { true });

	}

	/**
	 * 暂停
	 */
	@KSMethod
	public void pause() {
		clientViewProxy.invokeControlMethod(this.getKey(), "play", new Object[] { false });
	}

}
