/*
 * Describes the assistant control with a status string, a welcome animation flag and an interval
 * time, all stored as metadata properties. createControl sends the status always, the interval
 * only when non-zero and the animation flag only when true. createRuntimeControl returns a
 * LittleK.
 */
package kd.bos.ext.metadata.form.control;

import java.util.Map;

import kd.bos.dataentity.entity.DefaultValueAttribute;
import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.ext.form.control.LittleK;
import kd.bos.metadata.form.ControlAp;

/**
 * LittleKAp.
 * 
 * @Description 小K智能助手控件
 * 
 */
public class LittleKAp extends ControlAp<LittleK> {
  private String littleKStatus = "silent";
  
  private boolean welcomeAnimation = true;
  
  private int intervalTime;
  
  @SimplePropertyAttribute
  public String getLittleKStatus()
  {
    return this.littleKStatus;
  }
  
  public void setLittleKStatus(String littleKStatus)
  {
    this.littleKStatus = littleKStatus;
  }
  
  /**
   * DefaultValueAttribute declares true, matching the field initialiser, so the two must change
   * together.
   */
  @SimplePropertyAttribute(name="WelcomeAnimation")
  @DefaultValueAttribute("true")
  public boolean isWelcomeAnimation()
  {
    return this.welcomeAnimation;
  }
  
  public void setWelcomeAnimation(boolean welcomeAnimation)
  {
    this.welcomeAnimation = welcomeAnimation;
  }
  
  @SimplePropertyAttribute
  public int getIntervalTime()
  {
    return this.intervalTime;
  }
  
  public void setIntervalTime(int intervalTime)
  {
    this.intervalTime = intervalTime;
  }
  
  public Map<String, Object> createControl()
  {
    Map<String, Object> ctl = super.createControl();
    ctl.put("type", "littlek");
    // kstatus is always sent and can be null if the setter was given null.
    ctl.put("kstatus", getLittleKStatus());
    // An interval of 0 is omitted, so an absent itime means 0. Any other value, negatives
    // included, is sent boxed.
    if (getIntervalTime() != 0) {
      ctl.put("itime", Integer.valueOf(getIntervalTime()));
    }
    // Because only true is written, turning the animation off removes the wa key instead of
    // sending false.
    if (isWelcomeAnimation()) {
      ctl.put("wa", Boolean.valueOf(isWelcomeAnimation()));
    }
    return ctl;
  }
  
  protected LittleK createRuntimeControl()
  {
    return new LittleK();
  }
}
