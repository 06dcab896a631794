/*
 * Describes a scrolling carousel container built on a flex panel, with six display settings stored
 * as metadata properties. createControl writes only the settings whose values differ from their
 * defaults. Those defaults are repeated in the field initialisers and in the createControl calls,
 * so the two must stay equal. If they drift apart, an initial value would be sent or a changed
 * value dropped.
 */
package kd.bos.ext.metadata.form.container;

import java.util.Map;

import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.ext.form.container.MessageCarouselContainer;
import kd.bos.form.container.Container;
import kd.bos.metadata.form.container.FlexPanelAp;

/**
 * MessageCarouselContainerAp.
 *
 * @Description 滚动播放容器定制控件
 * 
 */
public class MessageCarouselContainerAp
  extends FlexPanelAp
{
  /**
   * Each initial value below must equal the default passed for it to setProperty in createControl.
   * Otherwise an untouched control would emit the key anyway.
   */
  private int displayNum = 1;
  private int playDirection = 0;
  private int speed = 1000;
  private int delay = 1000;
  private String showDots = "false";
  private String dotDirection = "bottom";
  
  private static final String DISPLAY_NUM = "displayNum";
  private static final String PLAY_DIRECTION = "playDirection";
  private static final String SPEED = "speed";
  private static final String DELAY = "delay";
  private static final String SHOW_DOTS = "showDots";
  private static final String DOT_DIRECTION = "dotDirection";
  
  @SimplePropertyAttribute
  public int getDisplayNum()
  {
    return this.displayNum;
  }
  
  public void setDisplayNum(int displayNum)
  {
    this.displayNum = displayNum;
  }
  
  @SimplePropertyAttribute
  public int getPlayDirection()
  {
    return this.playDirection;
  }
  
  public void setPlayDirection(int playDirection)
  {
    this.playDirection = playDirection;
  }
  
  @SimplePropertyAttribute
  public int getSpeed()
  {
    return this.speed;
  }
  
  public void setSpeed(int speed)
  {
    this.speed = speed;
  }
  
  @SimplePropertyAttribute
  public int getDelay()
  {
    return this.delay;
  }
  
  public void setDelay(int delay)
  {
    this.delay = delay;
  }
  
  @SimplePropertyAttribute
  public String getShowDots()
  {
    return this.showDots;
  }
  
  public void setShowDots(String showDots)
  {
    this.showDots = showDots;
  }
  
  @SimplePropertyAttribute
  public String getDotDirection()
  {
    return this.dotDirection;
  }
  
  public void setDotDirection(String dotDirection)
  {
    this.dotDirection = dotDirection;
  }
  
  protected Container createRuntimeControl()
  {
    return new MessageCarouselContainer();
  }
  
  public Map<String, Object> createControl()
  {
    // Type is set after the parent map is built, so it overrides the parent's type entry.
    Map<String, Object> ctl = super.createControl();
    ctl.put("type", "messagecarouselcontainer");
    // Example: a speed of 500 is written as speed=500, while the default 1000 leaves the key out.
    // An absent key therefore means the default to the client.
    setProperty(ctl, DISPLAY_NUM,this.displayNum, 1);
    setProperty(ctl, PLAY_DIRECTION,this.playDirection, 0);
    setProperty(ctl, SPEED,this.speed, 1000);
    setProperty(ctl, DELAY,this.delay, 1000);
    // showDots is a string, so "true" is written and "false" is omitted. A null or blank value is
    // also omitted.
    setProperty(ctl, SHOW_DOTS,this.showDots, "false");
    setProperty(ctl, DOT_DIRECTION, this.dotDirection, "bottom");

    return ctl;
  }
  
  /**
   * Writes the boxed int only when it differs from defaultValue.
   */
  private void setProperty(Map<String, Object> ctl, String name, int value, int defaultValue) {
    if ((StringUtils.isNotBlank(Integer.valueOf(value))) && (value != defaultValue)) {
      ctl.put(name, Integer.valueOf(value));
    }
  }
  
  /**
   * Skips null, empty and whitespace-only values before the equals check, so value is never null
   * when equals is called. A blank value never reaches the map, even when the default is
   * non-blank.
   */
  private void setProperty(Map<String, Object> ctl, String name, String value, String defaultValue) {
    if ((StringUtils.isNotBlank(value)) && (!value.equals(defaultValue))) {
      ctl.put(name, value);
    }
  }
}
