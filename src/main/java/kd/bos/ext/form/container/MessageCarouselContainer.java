package kd.bos.ext.form.container;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DataEntityTypeAttribute;
import kd.bos.form.IClientViewProxy;
import kd.bos.form.container.Container;
import kd.bos.form.control.events.BeforeClickEvent;
import kd.bos.form.control.events.BeforeItemClickEvent;
import kd.bos.form.control.events.ClickEvent;
import kd.bos.form.control.events.ClickListener;
import kd.bos.form.control.events.ItemClickListener;
import kd.bos.script.annotations.KSMethod;
import kd.bos.script.annotations.KSObject;

/**
 * 此控件是场景化服务，消息功能轮播容器。  
 */
@KSObject
@DataEntityTypeAttribute(name = "kd.bos.ext.form.container.MessageCarouselContainer")
public class MessageCarouselContainer extends Container {

	/**
	 * Listeners for clicks on individual fields within a row.
	 */
	protected List<ItemClickListener> fieldClickListeners = new ArrayList<>();

	/**
	 * Listeners for clicks on whole rows.
	 */
	protected List<ClickListener> rowClickListeners = new ArrayList<>();

	/**
	 * 监听轮播设置的数据行的点击回调事件。事件为： kd.bos.form.control.events.ClickListener ClickListener。
	 * @param listener 轮播容器行点击事件。
	 * @see kd.bos.form.control.events.ClickListener ClickListener
	 */
	@KSMethod
	public void addClickListener(ClickListener listener) {
		rowClickListeners.add(listener);
	}

	/**
	 * 监听轮播消息设置的字段回调事件。
	 * <p>
	 * ItemClickListener。
	 *
	 * @param listener 轮播容器字段点击事件。
	 * @see kd.bos.form.control.events.ItemClickListener ItemClickListener
	 */
	@KSMethod
	public void addItemClickListener(ItemClickListener listener) {
		fieldClickListeners.add(listener);
	}

	/**
	 * 流程消息字段点击事件。消息为前端获取。
	 *
	 * @param rowKey 行号（从0开始）。
	 * @param fieldId 字段标识。由业务层提供，用于标记字段。
	 */
	public void carouselFieldClick(int rowKey, String fieldId) {
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("rowKey", rowKey);
		paramsMap.put("fieldId", fieldId);
		// The same event object goes to both phases, so a listener can cancel it in
		// beforeItemClick.
		BeforeItemClickEvent evt = new BeforeItemClickEvent(this, paramsMap);
		this.fireBeforeItemClick(evt);
		// If any before-listener cancels, no itemClick listener runs.
		if (!evt.isCancel())
			this.fireItemClick(evt);
	}

	/**
	 * 触发绑定的点击事件。
	 * <p>
	 * ItemClickListener
	 *
	 * @param evt 用该类核实点击字段信息。
	 * @see kd.bos.form.control.events.ItemClickListener ItemClickListener
	 */
	private void fireItemClick(BeforeItemClickEvent evt) {
		// The null check is defensive; the list is created when the object is constructed.
		if (fieldClickListeners != null)
			for (ItemClickListener l : fieldClickListeners)
				l.itemClick(evt);
	}

	/**
	 * 触发绑定的点击事件。
	 * <p>
	 * ItemClickListener
	 *
	 * @param evt 用该类核实点击事件前字段信息。
	 * @see kd.bos.form.control.events.ItemClickListener ItemClickListener
	 */
	private void fireBeforeItemClick(BeforeItemClickEvent evt) {
		if (fieldClickListeners != null)
			for (ItemClickListener l : fieldClickListeners)
				l.beforeItemClick(evt);
	}

	/**
	 * 轮播行点击事件。
	 *
	 * @param rowKey 行号（从0开始）。
	 */
	public void carouselRowClick(int rowKey) {
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("rowKey", rowKey);
		// The row index reaches listeners under "rowKey" in the params map.
		BeforeClickEvent e = new BeforeClickEvent(this, paramsMap);
		this.fireBeforeClick(e);
		if (!e.isCancel())
			this.fireClick(e);
	}

	/**
	 * 行点击事件。
	 * <p>
	 * addClickListener
	 *
	 * @param e 用该类核实点击事件前行信息。
	 * @see kd.bos.form.control.events.ClickListener ClickListener
	 */
	private void fireBeforeClick(BeforeClickEvent e) {
		// This guards on fieldClickListeners while looping over rowClickListeners.
		if (fieldClickListeners != null)
			for (ClickListener l : rowClickListeners)
				l.beforeClick(e);
	}

	/**
	 * 行点击事件。
	 * <p>
	 * addClickListener
	 *
	 * @param e 用该类核实点击后行信息。
	 * @see kd.bos.form.control.events.ClickListener ClickListener
	 */
	private void fireClick(ClickEvent e) {
		// Same guard as fireBeforeClick; the loop runs over rowClickListeners.
		if (fieldClickListeners != null)
			for (ClickListener l : rowClickListeners)
				l.click(e);
	}

	/**
	 * 设置数据。（可以调用多次）
	 *
	 * @param data 需要轮播的数据是List(Map)。 List和Map都是泛型。<br> 每条数据必须包含类似 title, img, messageTitle，content，onclickUrl的键值对，顺序固定。<ul>
	 *      <li>key=title，value=低层组件（流程、任务等）。</li> <li>key=img，value=前端图片流ID 。</li>
	 *      <li>key=messageTitle，value=标题。</li> <li>key=content，value=内容。</li>
	 *      <li>key=onclickUrl，value=前端形成自定义按钮，点击自动跳转该URL。</li> </ul>
	 * 			 
	 */
	@KSMethod
	public void setData(List<Map<String, Object>> data) {
		// Each call sends the whole list again under "data" as a partial update for this control.
		Map<String, Object> dataMap = new HashMap<>();
		dataMap.put("data", data);
		dataMap.put("k", this.getKey());
		IClientViewProxy proxy = getView().getService(IClientViewProxy.class);
		proxy.addAction("u", dataMap);
	}

}
