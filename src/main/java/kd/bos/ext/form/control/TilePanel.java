/*
 * Pushes tile data, icons and a text-clickable flag to a tile panel on the client, and relays tile
 * clicks back to registered listeners. Clicks arrive through itemClick, which wraps the argument
 * list in one event that all listeners share.
 */
package kd.bos.ext.form.control;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.entity.DataEntityTypeAttribute;
import kd.bos.entity.TileItem;
import kd.bos.form.control.Control;
import kd.bos.form.control.events.TileItemClickEvent;
import kd.bos.form.control.events.TileItemClickListener;
import kd.bos.script.annotations.KSObject;

/**
 * 磁贴面板
 * 
 */
@KSObject
@DataEntityTypeAttribute(name = "kd.bos.ext.form.control.TilePanel")
public class TilePanel extends Control {

	/**
	 * 磁贴面板点击事件监听集合
	 **/
	private List<TileItemClickListener> itemClickListeners = new ArrayList<>();

	/**
	 * 添加点击事件监听
	 * 
	 * @param listener 事件监听
	 */
	public void addItemClickListener(TileItemClickListener listener) {
		itemClickListeners.add(listener);
	}

	/**
	 * 磁贴面板点击事件回调
	 * 
	 * @param args 列表参数集合
	 */
	public void itemClick(List<String> args) {
		// Listeners are called in the order they were added, each with this same event instance.
		TileItemClickEvent event = new TileItemClickEvent(this, args);
		itemClickListeners.forEach(listener -> {
			listener.itemClick(event);
		});
	}

	/**
	 * 设置数据
	 * 
	 * @param data 数据集合
	 */
	public void setData(List<TileItem> data) {
		// A null or empty list sends nothing, so no tileItems property reaches the client for it.
		if (data == null || data.isEmpty()) {
			return;
		}
		clientViewProxy.setFieldProperty(this.getKey(), "tileItems", data);
	}

	/**
	 * 设置磁贴图标
	 * 
	 * @param fontClass 图标类名
	 */
	public void setFontClass(List<String> fontClass) {
		// A null or empty list sends nothing; otherwise the whole list of class names is sent as
		// fontClass.
		if (fontClass == null || fontClass.isEmpty()) {
			return;
		}
		clientViewProxy.setFieldProperty(this.getKey(), "fontClass", fontClass);
	}

	/**
	 * 设置标题是否可以点击，默认为false
	 * 
	 * @param textClickable
	 */
	public void setTextClickable(boolean textClickable) {
		// This is always sent, so false can be set explicitly.
		clientViewProxy.setFieldProperty(this.getKey(), "textIsClickable", textClickable);
	}
}
