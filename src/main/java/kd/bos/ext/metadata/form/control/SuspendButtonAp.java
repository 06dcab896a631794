/*
 * Describes a floating button in form metadata, built on the ordinary button. It carries a float
 * position, a pinned flag, vertical and horizontal offsets, an icon class for text buttons and a
 * show-title flag. createControl writes each of these to the front-end map under a short key, but
 * only when the value differs from its default or blank state.
 */
package kd.bos.ext.metadata.form.control;

import java.util.Map;

import kd.bos.dataentity.entity.DefaultValueAttribute;
import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.ext.form.control.SuspendButton;
import kd.bos.metadata.form.control.ButtonAp;

/**
 * 悬浮按钮
 */
public class SuspendButtonAp extends ButtonAp {
    /**
     * The default 7 matches the declared default value; createControl leaves the position out when
     * it is 7 or not positive.
     */
    private int floatPos = 7;

    private boolean pinned;

    private String offsetV;

    private String offsetH;

    private String textBtnIcon;
    
    private boolean showTitle;
    
    @SimplePropertyAttribute
    public String getTextBtnIcon() {
		return textBtnIcon;
	}

	public void setTextBtnIcon(String textBtnIcon) {
		this.textBtnIcon = textBtnIcon;
	}

	@SimplePropertyAttribute
    @DefaultValueAttribute("7")
    public int getFloatPos() {
        return floatPos;
    }

    public void setFloatPos(int floatPos) {
        this.floatPos = floatPos;
    }

    @SimplePropertyAttribute(name="Pinned")
    public boolean isPinned() {
        return pinned;
    }

    public void setPinned(boolean pinned) {
        this.pinned = pinned;
    }

    @SimplePropertyAttribute(name="OffsetV")
    public String getOffsetV() {
        return offsetV;
    }

    public void setOffsetV(String offsetV) {
        this.offsetV = offsetV;
    }

    @SimplePropertyAttribute(name="OffsetH")
    public String getOffsetH() {
        return offsetH;
    }

    public void setOffsetH(String offsetH) {
        this.offsetH = offsetH;
    }
    
    @SimplePropertyAttribute(name="ShowTitle")
    public boolean isShowTitle() {
		return showTitle;
	}

	public void setShowTitle(boolean showTitle) {
		this.showTitle = showTitle;
	}

	@Override
	public  Map<String, Object> createControl(){
		Map<String, Object> ctl = super.createControl();
		ctl.put("type", "suspendbutton");
		// Example: 7 and 0 add nothing, while 3 is sent as fp=3.
		if(floatPos>0 && floatPos != 7) {
			ctl.put("fp", floatPos);
		}
		if(pinned) {
			ctl.put("pd", true);
		}
		// Offsets are held as strings and sent unchanged; a blank offset is dropped.
		if(StringUtils.isNotBlank(offsetV)) {
			ctl.put("ov", offsetV);
		}
		if(StringUtils.isNotBlank(offsetH)) {
			ctl.put("oh", offsetH);
		}
		// The icon class goes out under fontClass, and only when it is not blank.
		if(StringUtils.isNotBlank(getTextBtnIcon())){
			ctl.put("fontClass",getTextBtnIcon());
		}
		// sti appears only as true; false adds no key.
		if(isShowTitle()){
			ctl.put("sti",isShowTitle());
		}
		return ctl;
	}

	@Override
	protected SuspendButton createRuntimeControl() {
		return new SuspendButton();
	}
    
}
