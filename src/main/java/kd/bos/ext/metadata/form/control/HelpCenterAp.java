/*
 * Help center control: it writes the type helpcenter into the inherited control map and creates a
 * runtime HelpCenter.
 */
package kd.bos.ext.metadata.form.control;

import java.util.Map;

import kd.bos.ext.form.control.HelpCenter;
import kd.bos.metadata.form.ControlAp;

/**
 * HelpCenterAp.
 *
 * @Description 帮助中心定制控件
 * 
 */
public class HelpCenterAp extends ControlAp<HelpCenter> {
  public Map<String, Object> createControl() {
    Map<String, Object> ctl = super.createControl();
    ctl.put("type", "helpcenter");
    return ctl;
  }
  
  protected HelpCenter createRuntimeControl()
  {
    return new HelpCenter();
  }
}
