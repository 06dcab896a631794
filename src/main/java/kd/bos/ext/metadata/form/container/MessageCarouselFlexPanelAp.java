/*
 * Marquee flex panel that adds no settings of its own and only changes the control type, putting
 * it after the parent map is built.
 */
package kd.bos.ext.metadata.form.container;

import java.util.Map;

import kd.bos.metadata.form.container.FlexPanelAp;

/**
 * MessageCarouselFlexPanelAp(跑马灯).
 * 
 * @Description 跑马灯控件
 * 
 */
public class MessageCarouselFlexPanelAp extends FlexPanelAp {
  public Map<String, Object> createControl() {
    Map<String, Object> ctl = super.createControl();
    ctl.put("type", "messagecarouselflexpanel");
    return ctl;
  }
}
