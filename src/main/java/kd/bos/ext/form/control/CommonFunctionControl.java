/*
 * Entry control for common functions that turns client item clicks into
 * CommonFunctionItemClickEvents. itemClick calls each listener stored by addItemClickListener, in
 * registration order.
 */
package kd.bos.ext.form.control;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DataEntityTypeAttribute;
import kd.bos.form.control.Control;
import kd.bos.form.control.events.CommonFunctionItemClickEvent;
import kd.bos.form.control.events.CommonFunctionItemClickListener;
import kd.bos.script.annotations.KSMethod;
import kd.bos.script.annotations.KSObject;

/**
 * @class: CommonFunctionControl
 * @description: 通用功能入口控件
 */
@KSObject
@DataEntityTypeAttribute(name = "kd.bos.ext.form.control.CommonFunctionControl")
public class CommonFunctionControl extends Control {
    private List<CommonFunctionItemClickListener> itemClickListeners = new ArrayList<>();

    @KSMethod
    public void addItemClickListener(CommonFunctionItemClickListener listener) {
        itemClickListeners.add(listener);
    }

    public void itemClick(Map<String, Object> args) {
        // The args map is wrapped as is, and every listener receives this one event object.
        CommonFunctionItemClickEvent event = new CommonFunctionItemClickEvent(this,args);
        itemClickListeners.forEach(listener -> listener.itemClick(event));
    }

}
