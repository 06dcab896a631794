/*
 * Extends Media with a way to move the play position by queuing a client action for this control.
 */
package kd.bos.ext.form.control;

import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DataEntityTypeAttribute;
import kd.bos.form.IClientViewProxy;
import kd.bos.script.annotations.KSObject;

@KSObject
@DataEntityTypeAttribute(name = "kd.bos.ext.form.control.Video")
public class Video extends Media {
	/**
	 * 更新当前播放位置
	 * 
	 * @param second
	 */
	public void updateCurrentTime(long second) {
		IClientViewProxy proxy = this.getView().getService(IClientViewProxy.class);
		Map<String, Object> meta = new HashMap<String, Object>(16);
		meta.put("k", this.getKey());
		Map<String, Object> configMap = new HashMap<String, Object>(16);
		configMap.put("currentTime", second);
		meta.put("config", configMap);
		// This queues action "u" with meta {k: key, config: {currentTime: second}}; for example,
		// updateCurrentTime(30) sends currentTime 30.
		proxy.addAction("u", meta);
	}

}
