/*
 * Audio control built on MediaAp: it keeps the parent's map but overwrites its type with audio,
 * and builds a runtime Audio.
 */
package kd.bos.ext.metadata.form.control;

import java.util.Map;

import kd.bos.ext.form.control.Audio;

/**
 * AudioAp.java
 * 
 * @Description 音频定制控件
 * 
 */
public class AudioAp extends MediaAp {
  public Map<String, Object> createControl() {
    Map<String, Object> ctl = super.createControl();
    ctl.put("type", "audio");
    return ctl;
  }
  
  protected Audio createRuntimeControl()
  {
    return new Audio();
  }
}
