/*
 * Describes a countdown control: a mask, a style, a show-day flag, a split mode and two colours,
 * all stored as metadata properties. createControl sends style, show-day and split mode every
 * time. The mask and colours are sent only when they are non-blank. The colour defaults appear
 * both in the field initialisers and in DefaultValueAttribute, so both must change together.
 */
package kd.bos.ext.metadata.form.control;

import java.util.Map;

import kd.bos.dataentity.entity.DefaultValueAttribute;
import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.ext.form.control.CountDown;
import kd.bos.metadata.form.ControlAp;

/**
 * CountDownAp.
 * 
 * @Description 倒计时控件
 * 
 */
public class CountDownAp extends ControlAp<CountDown> {
  private String countDownMask;
  private static final String MASK = "mask";
  /**
   * Style, show-day and split mode are always written, even at their defaults of 1, false and 1. A
   * client therefore never sees these three keys missing.
   */
  private int countdownStyle = 1;
  
  private boolean countdownShowDay = false;
  
  private int countdownSplitMode = 1;
  
  private String countdownTimeColor = "#FFFFFF";
  
  private String countdownBackgroundColor = "#FB2323";
  
  public Map<String, Object> createControl() {
    Map<String, Object> ctl = super.createControl();
    ctl.put("type", "countdown");
    // A blank mask adds no mask key, so clients must treat an absent key as no mask.
    if (StringUtils.isNotBlank(getCountDownMask())) {
      ctl.put(MASK, getCountDownMask());
    }
    ctl.put("cts", getCountdownStyle());
    ctl.put("ctsd", isCountdownShowDay());
    ctl.put("ctsm", getCountdownSplitMode());
    // Setting either colour to an empty string drops its key instead of sending the default. For
    // example, setCountdownBackgroundColor("") produces no ctbgc.
    if (StringUtils.isNotBlank(getCountdownBackgroundColor())) {
      ctl.put("ctbgc", getCountdownBackgroundColor());
    }
    if (StringUtils.isNotBlank(getCountdownTimeColor())) {
      ctl.put("cttc", getCountdownTimeColor());
    }
    return ctl;
  }
  
  protected CountDown createRuntimeControl()
  {
    return new CountDown();
  }
  
  @SimplePropertyAttribute
  public String getCountDownMask()
  {
    return this.countDownMask;
  }
  
  public void setCountDownMask(String countDownMask) {
    this.countDownMask = countDownMask;
  }
  
  @SimplePropertyAttribute
  public int getCountdownStyle()
  {
    return this.countdownStyle;
  }
  
  public void setCountdownStyle(int countdownStyle)
  {
    this.countdownStyle = countdownStyle;
  }
  
  @SimplePropertyAttribute(name="CountdownShowDay")
  public boolean isCountdownShowDay()
  {
    return this.countdownShowDay;
  }
  
  public void setCountdownShowDay(boolean countdownShowDay)
  {
    this.countdownShowDay = countdownShowDay;
  }
  
  @SimplePropertyAttribute
  public int getCountdownSplitMode()
  {
    return this.countdownSplitMode;
  }
  
  public void setCountdownSplitMode(int countdownSplitMode)
  {
    this.countdownSplitMode = countdownSplitMode;
  }
  
  /**
   * The default value here must match the field initialiser of countdownTimeColor. They are two
   * copies of the same default.
   */
  @SimplePropertyAttribute
  @DefaultValueAttribute("#FFFFFF")
  public String getCountdownTimeColor()
  {
    return this.countdownTimeColor;
  }
  
  public void setCountdownTimeColor(String countdownTimeColor)
  {
    this.countdownTimeColor = countdownTimeColor;
  }
  
  @SimplePropertyAttribute
  @DefaultValueAttribute("#FB2323")
  public String getCountdownBackgroundColor()
  {
    return this.countdownBackgroundColor;
  }
  
  public void setCountdownBackgroundColor(String countdownBackgroundColor)
  {
    this.countdownBackgroundColor = countdownBackgroundColor;
  }
}
