/*
 * Server side of a scene card grid. It pushes state to the client in two ways: "u" actions keyed
 * by this control's key (design mode, default visibility, layout), and client method calls
 * (addCard, deleteCard, trigger, reset). Calls coming back from the client become ItemClickEvents,
 * each with an item key naming the operation and, where needed, a params map. They go to every
 * listener in the shared list, in registration order. save, saveAsSchemeType and editEnd queue the
 * new layout first, editCancel leaves design mode first, and deleteCard removes the card on the
 * client before listeners run.
 */
package kd.bos.ext.form.container;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DataEntityTypeAttribute;
import kd.bos.form.IClientViewProxy;
import kd.bos.form.container.Container;
import kd.bos.form.control.events.ItemClickEvent;
import kd.bos.form.control.events.ItemClickListener;
import kd.bos.script.annotations.KSMethod;
import kd.bos.script.annotations.KSObject;

/**
 * 此控件是场景化服务。
 */
@KSObject
@DataEntityTypeAttribute(name = "kd.bos.ext.form.container.GridContainer")
public class GridContainer extends Container {

	public static final String CALLBACK_SHOWADDCARDFORM = "CallBack_showAddCardForm";
	/**
	 * Shared by every dispatch method below. When it is empty, those methods do nothing beyond any
	 * client update they queue themselves.
	 */
	protected List<ItemClickListener> itemClickListeners = new ArrayList<>();

	/**
	 * Queues a "u" action holding the key and canEdit; editCancel calls this with false before it
	 * notifies listeners.
	 */
	@KSMethod
	public void setDesignMode(boolean canEdit) {
		Map<String, Object> dataMap = new HashMap<>();
		dataMap.put("k", this.getKey());
		dataMap.put("canEdit", canEdit);
		IClientViewProxy proxy = getView().getService(IClientViewProxy.class);
		proxy.addAction("u", dataMap);
	}

	/**
	 * Uses the same "u" action format as setDesignMode and setLayout, so all three update the same
	 * control entry under one key.
	 */
	@KSMethod
	public void setIsDefaultVisible(boolean setDefVisible) {
		Map<String, Object> dataMap = new HashMap<>();
		dataMap.put("k", this.getKey());
		dataMap.put("setDefaultVisible", setDefVisible);
		IClientViewProxy proxy = getView().getService(IClientViewProxy.class);
		proxy.addAction("u", dataMap);
	}

	/**
	 * 添加按钮点击监听事件。事件类型为：点击事件。
	 *
	 * @param listener 按钮点击事件。{@link kd.bos.form.control.events.ItemClickListener ItemClickListener}
	 * @see   kd.bos.form.control.events.ItemClickListener ItemClickListener
	 */
	@KSMethod
	public void addItemClickListener(ItemClickListener listener) {
		// Duplicates are not filtered, so a listener added twice is called twice for each event.
		itemClickListeners.add(listener);
	}

	/**
	 * 新增场景卡片按钮点击事件。
	 */
	public void addCard(String layout) {
		// The item key "addCard" tells listeners which operation fired; the layout string rides in
		// the params map under "layout", and null is passed through as a null value.
		ItemClickEvent evt = new ItemClickEvent(this, "addCard", null);
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("layout", layout);
		evt.setParamsMap(paramsMap);
		for (ItemClickListener l : itemClickListeners) {
			l.itemClick(evt);
		}
	}

	/**
	 * 编辑场景卡片触发事件。
	 */
	public void edit() {
		// Carries no params map, unlike the scheme and card operations; edit, refresh and trigger
		// differ only in their item key.
		ItemClickEvent evt = new ItemClickEvent(this, "edit", null);
		for (ItemClickListener l : itemClickListeners) {
			l.itemClick(evt);
		}
	}

	/**
	 * 通过此方法，可以触发刷新。
	 */
	public void refresh() {
		ItemClickEvent evt = new ItemClickEvent(this, "refresh", null);
		for (ItemClickListener l : itemClickListeners) {
			l.itemClick(evt);
		}
	}

	/**
	 * 切换场景业务卡片 事件
	 */
	public void switchScheme(String schemeId) {

		// schemeId is not checked; a null id reaches listeners as a null entry in the HashMap.
		ItemClickEvent evt = new ItemClickEvent(this, "switchScheme", null);
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("schemeId", schemeId);
		evt.setParamsMap(paramsMap);
		for (ItemClickListener l : itemClickListeners) {
			l.itemClick(evt);
		}
	}

	/**
	 * 设置默认场景点击 事件
	 */
	public void setDefaultScheme(String schemeId) {

		ItemClickEvent evt = new ItemClickEvent(this, "setDefaultScheme", null);
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("schemeId", schemeId);
		evt.setParamsMap(paramsMap);
		for (ItemClickListener l : itemClickListeners) {
			l.itemClick(evt);
		}
	}

	/**
	 * 删除场景点击 事件
	 */
	public void deleteScheme(String schemeId) {

		ItemClickEvent evt = new ItemClickEvent(this, "deleteScheme", null);
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("schemeId", schemeId);
		evt.setParamsMap(paramsMap);
		for (ItemClickListener l : itemClickListeners) {
			l.itemClick(evt);
		}
	}

	/**
	 * 保存个性化场景卡片
	 */
	public void save(String layout) {
		// The layout update is queued before any listener runs, so listeners that queue further
		// actions do so after it.
		setLayout(layout);
		ItemClickEvent evt = new ItemClickEvent(this, "save", null);
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("layout", layout);
		evt.setParamsMap(paramsMap);
		for (ItemClickListener l : itemClickListeners) {
			l.itemClick(evt);
		}
	}

	/**
	 * 另存为场景类别
	 */
	public void saveAsSchemeType(String type, String layout) {
		// Listeners read both "type" and "layout" from the params map, and the layout is already
		// queued for the client.
		setLayout(layout);
		ItemClickEvent evt = new ItemClickEvent(this, "saveAsSchemeType", null);
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("layout", layout);
		paramsMap.put("type", type);
		evt.setParamsMap(paramsMap);
		for (ItemClickListener l : itemClickListeners) {
			l.itemClick(evt);
		}
	}

	/**
	 * 弹出新建卡片单据界面。
	 *
	 * @param formId 单据标识。
	 * @param cardId 场景卡片标识。
	 * @param config 其他配置信息。
	 * @see kd.bos.ext.form.container.GridContainer#addCards(List) addCards
	 */
	@Deprecated
	public void addCard(String formId, String cardId, HashMap config) {
		IClientViewProxy proxy = getView().getService(IClientViewProxy.class);
		Map<String, Object> dataMap = new HashMap<>();
		// Replaces a null formId with an empty string so the client always receives a string;
		// cardId and config are sent as given, including null.
		if (formId == null) {
			formId = "";
		}
		dataMap.put("formId", formId);
		dataMap.put("cardId", cardId);
		dataMap.put("config", config);
		// Passes one map as the single argument to the client addCard method, whereas addCards
		// passes the whole list as that argument.
		proxy.invokeControlMethod(this.getKey(), "addCard", new Object[] { dataMap });
	}

	/**
	 * 新增自定义场景卡片。
	 *
	 * @param cardInfoMaps 场景自定义内容。但场景ID，场景顺序必须同一，名称不同。具体参照键值含义。<p>
	 *      map包括键值：<ul> <li>key=cardId，value=场景ID。</li> <li>key=content，
	 *       value=自定义卡片内容。单据名称，单据（列表）标识必须同一，其余不同。</li> </ul>
	 * @see      kd.bos.ext.form.container.GridContainer#addCard(String, String, HashMap) addCard
	 */
	@KSMethod
	public void addCards(List<Map<String, Object>> cardInfoMaps) {
		// The list is handed over without any check, so an empty or null list still reaches the
		// client method.
		IClientViewProxy proxy = getView().getService(IClientViewProxy.class);
		proxy.invokeControlMethod(this.getKey(), "addCard", new Object[] { cardInfoMaps });
	}
	
	/**
	 * 完成编辑（保存编辑内容）。
	 *
	 * @param layout 场景卡片信息。
	 * @param isSetDefault 是否设为默认（true设为默认，false为不设）。
	 * @see kd.bos.ext.form.container.GridContainer#editCancel() editCancel
	 */
	public void editEnd(String layout, boolean isSetDefault) {
		// Same order as save: queue the layout, then notify; isSetDefault is boxed into the params
		// map as a Boolean.
		setLayout(layout);
		ItemClickEvent evt = new ItemClickEvent(this, "editEnd", null);
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("layout", layout);
		paramsMap.put("isSetDefault", isSetDefault);
		evt.setParamsMap(paramsMap);
		for (ItemClickListener l : itemClickListeners) {
			l.itemClick(evt);
		}
	}

	/**
	 * 设置场景内容。
	 *
	 * @param layout 场景卡片内容。请参照下方layout示例。<p>
	 *      layout示例：<pre> {@code layout:{
	 *      defaultId: 1, //必填.默认场景ID，也就是当前场景ID. 1对应下面的id字段的值。
	 *      schemeTypeName:"default", //默认场景类别，default.
	 *      //场景列表，每个场景就是容器中的某一行，必填字段：id，schemeTypeId，schemeName。
	 *      rowList:[
	 *      {id:1, schemeTypeId:"default1", schemeTypeName:"...", schemeName:"场景1-默认场景", sort:1}, //这里的sort一定要大于0哦.
	 *      {id: 12,schemeTypeId:"shopId2",schemeTypeName:"自定义",schemeName:"场景1111-默认场景",sort:3}
	 *      ], canEdit: true, //不传场景标签默认出现编辑标签，否则不出现。}}</pre>
	 */
	@KSMethod
	public void setLayout(String layout) {
		// Queued rather than sent at once, so several calls in one request produce several "u"
		// actions in call order.
		Map<String, Object> dataMap = new HashMap<>();
		dataMap.put("k", this.getKey());
		dataMap.put("layout", layout);
		IClientViewProxy proxy = getView().getService(IClientViewProxy.class);
		proxy.addAction("u", dataMap);

	}

	/**
	 * 刷新前端容器，取消编辑内容。
	 * <p>
	 * 如果配置canEdit为true，会出现编辑标签，否则，不出现。
	 */
	public void editCancel() {
		// Design mode is switched off on the client before listeners run, so a listener that sets
		// design mode again overrides it.
		setDesignMode(false);
		ItemClickEvent evt = new ItemClickEvent(this, "editCancel", null);
		for (ItemClickListener l : itemClickListeners) {
			l.itemClick(evt);
		}
	}

	/**
	 * 删除指定场景，并触发删除事件。
	 *
	 * @param cardId 场景卡片编号。
	 * @see kd.bos.ext.form.container.GridContainer#delCard(String) delCard
	 */
	public void deleteCard(String cardId) {
		// The card is removed on the client first, then listeners learn of it through "deleteCard"
		// with the cardId in the params map.
		delCard(cardId);
		ItemClickEvent evt = new ItemClickEvent(this, "deleteCard", null);
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("cardId", cardId);
		evt.setParamsMap(paramsMap);
		for (ItemClickListener l : itemClickListeners) {
			l.itemClick(evt);
		}
	}

	/**
	 * 点击编辑按钮触发此方法。
	 */
	public void trigger() {
		// Server-side counterpart of triggerContainer; it only notifies listeners and queues no
		// client action of its own.
		ItemClickEvent evt = new ItemClickEvent(this, "trigger", null);
		for (ItemClickListener l : itemClickListeners) {
			l.itemClick(evt);
		}
	}

	/**
	 * 重设场景参数，清除容器包含的内容。
	 * <p>
	 * 参照<code>setLayout(String) setLayout</code> layout内容。
	 *
	 * @param layout 场景卡片内容。
	 * @see kd.bos.ext.form.container.GridContainer#setLayout(String) setLayout
	 */
	@KSMethod
	public void reset(String layout) {
		// Builds the InvokeControlMethod action by hand with "key", "methodname" and "args"
		// entries instead of using invokeControlMethod.
		IClientViewProxy proxy = getView().getService(IClientViewProxy.class);
		Map<String, Object> dataMap = new HashMap<>();
		dataMap.put("key", getKey());
		dataMap.put("methodname", "reset");
		Map<String, Object> argsMap = new HashMap<>();
		argsMap.put("layout", layout);
		// A raw Map array is used because Java cannot create arrays of a parameterized type; its
		// single element holds the layout.
		Map<String, Object>[] argsMapArr = new Map[] { argsMap };
		dataMap.put("args", argsMapArr);
		proxy.addAction("InvokeControlMethod", dataMap);
	}

	/**
	 * 删除指定场景。
	 * <p>
	 * 参照<code>deleteCard(String) deleteCard</code>。不触发删除事件。
	 *
	 * @param cardId 场景卡片编号。
	 * @see kd.bos.ext.form.container.GridContainer#deleteCard(String) deleteCard
	 */
	@KSMethod
	public void delCard(String cardId) {
		// Client-only removal: no listener is notified, unlike deleteCard.
		IClientViewProxy proxy = getView().getService(IClientViewProxy.class);
		Map<String, Object> dataMap = new HashMap<>();
		dataMap.put("cardId", cardId);
		proxy.invokeControlMethod(this.getKey(), "deleteCard", new Object[] { dataMap });
	}

	/**
	 * 点击编辑标签触发事件。
	 * <p>
	 * <code>trigger() trigger</code>
	 *
	 * @see kd.bos.ext.form.container.GridContainer#trigger() trigger
	 */
	public void triggerContainer() {
		IClientViewProxy proxy = getView().getService(IClientViewProxy.class);
		Map<String, Object> dataMap = new HashMap<>();
		// Sends an empty map as the only argument, since the client trigger method takes no data.
		proxy.invokeControlMethod(this.getKey(), "trigger", new Object[] { dataMap });
	}
}
