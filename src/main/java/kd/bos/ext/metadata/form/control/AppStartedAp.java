/*
 * Declares the AppStarted control: createControl tags the parent map with type appstarted, and
 * createRuntimeControl returns a new AppStarted.
 */
package kd.bos.ext.metadata.form.control;

import java.util.Map;

import kd.bos.ext.form.control.AppStarted;
import kd.bos.metadata.form.ControlAp;

/**
 * AppStartedAp.
 * 
 * @Description 第三方应用（在此姑且起名为AppStarted）的声明文件
 * 
 */
public class AppStartedAp extends ControlAp<AppStarted> {
  public Map<String, Object> createControl() {
    Map<String, Object> ctl = super.createControl();
    ctl.put("type", "appstarted");
    return ctl;
  }
  
  protected AppStarted createRuntimeControl()
  {
    return new AppStarted();
  }
}
