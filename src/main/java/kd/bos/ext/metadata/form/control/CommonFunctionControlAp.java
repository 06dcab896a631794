/*
 * Common functions control: it adds only the type commonfunctioncontrol to the parent control map
 * and creates a runtime CommonFunctionControl.
 */
package kd.bos.ext.metadata.form.control;

import java.util.Map;

import kd.bos.ext.form.control.CommonFunctionControl;
import kd.bos.metadata.form.ControlAp;

/**
 * CommonFunctionControlAp.
 *
 * @Description 常用功能定制控件
 * 
 */
public class CommonFunctionControlAp extends ControlAp<CommonFunctionControl> {
  public Map<String, Object> createControl() {
    Map<String, Object> ctl = super.createControl();
    ctl.put("type", "commonfunctioncontrol");
    return ctl;
  }
  
  protected CommonFunctionControl createRuntimeControl()
  {
    return new CommonFunctionControl();
  }
}
