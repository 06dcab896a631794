/*
 * Wraps a map control. Each command method looks up the view's IClientViewProxy and invokes a
 * named client method on this control's key. A point chosen on the client comes back through
 * select and is handed to every registered MapSelectListener. The single and list overloads of
 * selectPoint and selectAddress call the same client method and differ only in the shape of the
 * payload.
 */
package kd.bos.ext.form.control;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DataEntityTypeAttribute;
import kd.bos.ext.form.control.events.MapSelectEvent;
import kd.bos.ext.form.control.events.MapSelectListener;
import kd.bos.ext.form.dto.MapSelectPointOption;
import kd.bos.form.IClientViewProxy;
import kd.bos.form.control.Control;
import kd.bos.script.annotations.KSMethod;
import kd.bos.script.annotations.KSObject;

/**
 * 地图控件
 * 
 *
 */
@KSObject
@DataEntityTypeAttribute(name = "kd.bos.ext.form.control.MapControl")
public class MapControl extends Control {

	/**
	 * 选择点事件监听集合
	 **/
	protected List<MapSelectListener> mapSelectListeners = new ArrayList<>();

	/**
	 * 添加点击事件监听
	 **/
	@KSMethod
	public void addSelectListener(MapSelectListener listener) {
		// There is no null or duplicate check, and each entry is called once per select in the
		// order it was added.
		mapSelectListeners.add(listener);
	}

	/**
	 * 定位点
	 * 
	 * @param option
	 *            定位点参数
	 **/
	@KSMethod
	public void selectPoint(MapSelectPointOption option) {
		IClientViewProxy clientViewProxy = this.getView().getService(IClientViewProxy.class);
		clientViewProxy.invokeControlMethod(this.getKey(), "selectPoint", new Object[] { option });
	}

	/**
	 * 定位点
	 * 
	 * @param options
	 *            定位点集合
	 */
	public void selectPoint(List<MapSelectPointOption> options) {
		IClientViewProxy clientViewProxy = this.getView().getService(IClientViewProxy.class);
		clientViewProxy.invokeControlMethod(this.getKey(), "selectPoint", new Object[] { options });
	}

	/**
	 * 获取所选点时调用 回调，选择点事件
	 * 
	 * @param point
	 *            选择点
	 **/
	public void select(Map<String, Object> point) {
		// One event object is shared by all listeners, so a listener that calls setPoint changes
		// the point that later listeners see.
		MapSelectEvent evt = new MapSelectEvent(this, point);
		for (MapSelectListener l : mapSelectListeners) {
			l.select(evt);
		}
	}

	/**
	 * 定位地址
	 * 
	 * @param address
	 *            地址信息
	 **/
	@KSMethod
	public void selectAddress(String address) {
		IClientViewProxy clientViewProxy = this.getView().getService(IClientViewProxy.class);
		Map<String, String> data = new HashMap<String, String>();
		// The address is wrapped in a map under detailAddress; for example, selectAddress("A")
		// sends {detailAddress: "A"} as the only argument.
		data.put("detailAddress", address);
		clientViewProxy.invokeControlMethod(this.getKey(), "selectAddress", new Object[] { data });
	}

	/**
	 * 定位多个地址
	 * 
	 * @param address
	 *            多个地址定位参数
	 **/
	public void selectAddress(List<String> address) {
		IClientViewProxy clientViewProxy = this.getView().getService(IClientViewProxy.class);
		Map<String, Object> data = new HashMap<String, Object>();
		// This uses the same key as the single-address form, but its value is the whole list; for
		// example, ["A", "B"] sends {detailAddress: ["A", "B"]}.
		data.put("detailAddress", address);
		clientViewProxy.invokeControlMethod(this.getKey(), "selectAddress", new Object[] { data });
	}

	/**
	 * 地址存在 model 中后，可以通过 getModel().getValue("xxx")获取
	 **/
	@KSMethod
	public void getAddress() {
		IClientViewProxy clientViewProxy = this.getView().getService(IClientViewProxy.class);
		// The argument array is empty and the method returns void, so no address comes back from
		// this call.
		clientViewProxy.invokeControlMethod(this.getKey(), "getAddress", new Object[] {});
	}

	/**
	 * 调用webapi执行自定义事件回调脚本
	 * 
	 * @param script
	 *            脚本内容
	 **/
	@KSMethod
	public void executeCustomEvent(String script) {
		IClientViewProxy clientViewProxy = this.getView().getService(IClientViewProxy.class);
		// The script string is passed to the client unchanged as the only argument.
		clientViewProxy.invokeControlMethod(this.getKey(), "executeCustomEvent", new Object[] { script });
	}

}
