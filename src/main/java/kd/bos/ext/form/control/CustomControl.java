/*
 * Generic custom control that places an id and a CtlSchemaInfo into its client configuration and
 * exchanges data with the client. createClientConfig reads both through the getters when it runs,
 * so setId and setSchemaInfo must be called first for their values to appear in that config.
 */
package kd.bos.ext.form.control;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DataEntityTypeAttribute;
import kd.bos.entity.CtlSchemaInfo;
import kd.bos.form.IClientViewProxy;
import kd.bos.form.control.Control;
import kd.bos.script.annotations.KSMethod;
import kd.bos.script.annotations.KSObject;

/**
 * @className: CustomControl
 * @description: 自定义控件
 */
@KSObject
@DataEntityTypeAttribute(name = "kd.bos.ext.form.control.CustomControl")
public class CustomControl extends Control {

    /**
     * Also the config key under which createClientConfig stores the schema info.
     */
    private static final String SCHEMA_INFO = "schemaInfo";
    private String id;
    private CtlSchemaInfo schemaInfo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public CtlSchemaInfo getSchemaInfo() {
        return schemaInfo;
    }

    public void setSchemaInfo(CtlSchemaInfo schemaInfo) {
        this.schemaInfo = schemaInfo;
    }


    @KSMethod
    public String getData() {
        IClientViewProxy proxy = this.view.getService(IClientViewProxy.class);
        // Returns the view state cast to String, so non-string state throws ClassCastException.
        return (String) proxy.getViewState(this.getKey());
    }

    @KSMethod
    public void setData(Object data) {
        IClientViewProxy proxy = this.view.getService(IClientViewProxy.class);
        proxy.setFieldProperty(this.getKey(), "v", data);
        // The data is sent both as the "v" property and as a postback under this control's key.
        proxy.postBack(this.getKey(), data);
    }

    @KSMethod
    public void setConfigItems(List<Map<String, String>> items) {
        // A null or empty list sends nothing, leaving the client's "ci" property as it was.
        if (items != null && items.size() > 0) {
            IClientViewProxy proxy = this.view.getService(IClientViewProxy.class);
            proxy.setFieldProperty(this.getKey(), "ci", items);
        }
    }

    @Override
    public Map<String, Object> createClientConfig(){
        Map<String, Object> clientConfig = super.createClientConfig();
        // Adds a fixed type to the inherited config, so every instance reports the same type
        // regardless of id.
        clientConfig.put("type", "customcontrol");
        clientConfig.put(SCHEMA_INFO, getSchemaInfo());
        clientConfig.put("id", getId());
        return clientConfig;
    }
}
