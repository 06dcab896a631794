/*
 * Specializes the media control for video. It keeps the inherited src and autoPlay keys, sets the
 * type to video and returns a Video as the runtime control.
 */
package kd.bos.ext.metadata.form.control;

import java.util.Map;

import kd.bos.ext.form.control.Video;

/**
 * 视频播放控件
 */
public class VideoAp extends MediaAp{
	
	@Override
	public  Map<String, Object> createControl() {
		Map<String, Object> ctl = super.createControl();
		ctl.put("type", "video");
		return ctl;
	}
	
	@Override
	protected Video createRuntimeControl() {
		return new Video();
	}

}
