/*
 * List box control that sends its items to the client and relays clicks to two separate listener
 * lists. addItems sets the "boxitems" property, and activeItem queues an "activeListboxItem"
 * action. listboxClick wraps the item id in a ListboxEvent for ListboxClickListeners.
 * listboxItemClick passes the bare id to ListboxItemClickListeners, which only the deprecated
 * registration method adds.
 */
package kd.bos.ext.form.control;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DataEntityTypeAttribute;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.ListboxItem;
import kd.bos.form.control.Control;
import kd.bos.form.control.events.ListboxClickListener;
import kd.bos.form.control.events.ListboxEvent;
import kd.bos.form.control.events.ListboxItemClickListener;
import kd.bos.script.annotations.KSMethod;
import kd.bos.script.annotations.KSObject;
import kd.sdk.annotation.SdkPublic;

/**
 * @class: Listbox
 */
@KSObject
@DataEntityTypeAttribute(name = "kd.bos.ext.form.control.Listbox")
@SdkPublic
public class Listbox extends Control {

    /**
     * 列表项目点击事件集合
     */
    private List<ListboxItemClickListener> itemClickListeners = new ArrayList<>();

    /**
     * 列表点击事件
     */
    private List<ListboxClickListener> clickListeners = new ArrayList<>();

    /**
     * 增加列表项目的点击事件
     *
     * @param listener 列表项被点击后的回调事件。事件类型：点击事件。事件接口：kd.bos.form.control.events.ListboxItemClickListener ListboxItemClickListener
     */
    @Deprecated
    public void addListboxItemClickListener(ListboxItemClickListener listener) {
        // Fills the list read by listboxItemClick, not the one read by listboxClick.
        this.itemClickListeners.add(listener);
    }

    /**
     * 增加当前列表的点击事件
     *
     * @param listener 列表被点击后的回调事件。事件类型：点击事件。事件接口：kd.bos.form.control.events.ListboxClickListener ListboxClickListener
     */
    @KSMethod
    public void addListboxClickListener(ListboxClickListener listener) {
        this.clickListeners.add(listener);
    }

    /**
     * 添加列表项目
     *
     * @param items 列表项目集合，见ListboxItem实体
     */
    @KSMethod
    public void addItems(List<ListboxItem> items) {
        // No check is made here, unlike activeItem, so a null or empty list is still set as the
        // property value.
        clientViewProxy.setFieldProperty(this.getKey(), "boxitems", items);
    }

    /**
     * 列表项的点击事件，需要重新设置的项目数据。
     *
     * @param itemId 项目的ID标示
     */
    public void listboxItemClick(String itemId) {
        // Listeners receive only the id string, not an event, so the source control is not passed
        // to them.
        itemClickListeners.forEach(listener -> listener.listboxItemClick(itemId));
    }

    /**
     * 点击列表事件
     */
    @KSMethod
    public void listboxClick(String itemId) {
        /**
         * 列表项目事件回调对象
         */
        ListboxEvent event = new ListboxEvent(this, itemId);
        // One event instance is shared by all click listeners, which are called in registration
        // order.
        clickListeners.forEach(listener -> listener.listboxClick(event));
    }

    /**
     * 指定激活state=active的项目
     *
     * @param itemId 需要激活的项目ID
     */

    @KSMethod
    public void activeItem(String itemId){
        // A null, empty or whitespace-only id skips the action entirely; otherwise the action
        // carries this control's key and the id, for example key plus "item1".
        if(StringUtils.isNotBlank(itemId)){
            Map<String,String> data = new HashMap<>();
            data.put("key",this.getKey());
            data.put("activeItemId",itemId);
            clientViewProxy.addAction("activeListboxItem",data);
        }
    }
}
