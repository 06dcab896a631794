/*
 * Sets display properties of a floating button on the client, each through the view's
 * IClientViewProxy under a short property name for this control's key. The list and string setters
 * send nothing when their input is null, empty or blank. Position and lock are always sent.
 */
package kd.bos.ext.form.control;

import java.util.List;

import kd.bos.dataentity.entity.DataEntityTypeAttribute;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.form.IClientViewProxy;
import kd.bos.form.control.Button;
import kd.bos.form.control.SuspendButtonPosition;
import kd.bos.metadata.entity.commonfield.DropdownItem;
import kd.bos.script.annotations.KSMethod;
import kd.bos.script.annotations.KSObject;

/**
 * 悬浮按钮
 * 
 */
@KSObject
@DataEntityTypeAttribute(name = "kd.bos.ext.form.control.SuspendButton")
public class SuspendButton extends Button {

	/**
	 * 设置下拉数据
	 * 
	 * @param items
	 */
	@KSMethod
	public void setExtItems(List<DropdownItem> items) {
		// A null or empty list is skipped, so no items property is sent for it.
		if (items != null && items.size() > 0) {
			IClientViewProxy proxy = this.getView().getService(IClientViewProxy.class);
			proxy.setFieldProperty(getKey(), "items", items);
		}
	}

	/**
	 * 设置 按钮的图标
	 * 
	 * @param fontClass
	 */
	@KSMethod
	public void setBtnFontClass(String fontClass) {
		if (StringUtils.isNotBlank(fontClass)) {
			IClientViewProxy proxy = this.getView().getService(IClientViewProxy.class);
			proxy.setFieldProperty(getKey(), "fontClass", fontClass);
		}
	}

	/**
	 * 设置位置
	 * 
	 * @param pos
	 */
	@KSMethod
	public void setPosition(SuspendButtonPosition pos) {
		IClientViewProxy proxy = this.getView().getService(IClientViewProxy.class);
		// pos must not be null; only its getValue result is sent as fp.
		proxy.setFieldProperty(getKey(), "fp", pos.getValue());
	}

	/**
	 * 设置位置锁定
	 * 
	 * @param lock
	 */
	@KSMethod
	public void setPositionLock(boolean lock) {
		IClientViewProxy proxy = this.getView().getService(IClientViewProxy.class);
		// This is sent even when false, so it can turn the lock off as well as on.
		proxy.setFieldProperty(getKey(), "pd", lock);

	}

	/**
	 * 垂直偏移
	 * 
	 * @param offsetV
	 */
	@KSMethod
	public void setOffsetV(String offsetV) {
		if (StringUtils.isNotBlank(offsetV)) {
			IClientViewProxy proxy = this.getView().getService(IClientViewProxy.class);
			// The offset is passed on as the given string, with no parsing or unit check here.
			proxy.setFieldProperty(getKey(), "ov", offsetV);
		}
	}

	/**
	 * 水平偏移
	 * 
	 * @param offsetH
	 */
	@KSMethod
	public void setOffsetH(String offsetH) {
		if (StringUtils.isNotBlank(offsetH)) {
			IClientViewProxy proxy = this.getView().getService(IClientViewProxy.class);
			// Same as the vertical offset: a null or blank value sends nothing.
			proxy.setFieldProperty(getKey(), "oh", offsetH);
		}
	}
}
