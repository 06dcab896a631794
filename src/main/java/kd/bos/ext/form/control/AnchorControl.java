/*
 * Anchor control that forwards settings to the client by setting field properties under its key:
 * the title list as "items" and the highlight flag as "hl".
 */
package kd.bos.ext.form.control;

import java.util.List;

import kd.bos.dataentity.entity.DataEntityTypeAttribute;
import kd.bos.entity.AnchorItems;
import kd.bos.form.IClientViewProxy;
import kd.bos.form.control.Control;
import kd.bos.script.annotations.KSMethod;
import kd.bos.script.annotations.KSObject;

@KSObject
@DataEntityTypeAttribute(name = "kd.bos.ext.form.control.AnchorControl")
public class AnchorControl extends Control {
	/**
	 * Items显示基于横向滚动条，根据自己需求调整长度。
	 *
	 * 传展示名称和跳转对应field。
	 *
	 * @param list
	 *            锚点标题列表
	 */
	@KSMethod
	public void addItems(List<AnchorItems> list) {
		// A null or empty list sends nothing, so titles already on the client stay as they are.
		if (list != null && !list.isEmpty()) {
			IClientViewProxy proxy = this.getView().getService(IClientViewProxy.class);

			proxy.setFieldProperty(this.getKey(), "items", list);
		}
	}

	/**
	 * 是否持续高亮标题。跳转时高亮对应跳转目标标题。
	 *
	 * @param highlight
	 *            是否持续高亮
	 */
	@KSMethod
	public void setHighlight(boolean highlight) {
		IClientViewProxy proxy = this.getView().getService(IClientViewProxy.class);

		proxy.setFieldProperty(this.getKey(), "hl", highlight);
	}
}
