/*
 * Describes a custom control through a schema info object and a list of config items, both sent to
 * the client in createControl. The deprecated fields ctlSchema and configItems hold older forms of
 * the same data. The getters upgrade them lazily: a schema string becomes a CtlSchemaInfo, and
 * key/value maps become ConfigItem objects. createRuntimeControl passes the resolved schema info
 * and the control id to the runtime CustomControl.
 */
package kd.bos.ext.metadata.form.control;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.CollectionPropertyAttribute;
import kd.bos.dataentity.entity.ComplexPropertyAttribute;
import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.entity.ConfigItem;
import kd.bos.entity.CtlSchemaInfo;
import kd.bos.ext.form.control.CustomControl;
import kd.bos.metadata.form.ControlAp;
import kd.bos.servicehelper.ISVServiceHelper;
import kd.bos.util.StringUtils;

/**
 * 自定义控件
 */
public class CustomControlAp<T extends CustomControl>
  extends ControlAp<CustomControl>
{
  private static final String SCHEMA_INFO = "schemaInfo";
  
  private  CtlSchemaInfo ctlSchemaInfo;
  
  private static final String CONFIG_ITEMS = "ci";
  
  private List<ConfigItem> configData;
  
  @Deprecated
  private String ctlSchema;
  
  @Deprecated
  private List<Map<String, String>> configItems;
  
  /**
   * Both lists start empty, so getConfigData's fallback runs until real config data is set. Each
   * such call rebuilds an empty list from the equally empty configItems.
   */
  public CustomControlAp()
  {
    this.configData = new ArrayList<>();
    this.configItems = new ArrayList<>();
  }
  
  @ComplexPropertyAttribute
  public CtlSchemaInfo getCtlSchemaInfo()
  {
    // Built only once: once ctlSchemaInfo is non-null the deprecated string is ignored. The schema
    // string is passed as the first two constructor arguments, and the id of the current ISV comes
    // from ISVServiceHelper.
    if ((this.ctlSchemaInfo == null) && 
      (StringUtils.isNotEmpty(this.ctlSchema))) {
      this.ctlSchemaInfo = new CtlSchemaInfo(this.ctlSchema, this.ctlSchema, ISVServiceHelper.getISVInfo().getId(), "");
    }
    return this.ctlSchemaInfo;
  }
  
  public void setCtlSchemaInfo(CtlSchemaInfo ctlSchemaInfo)
  {
    this.ctlSchemaInfo = ctlSchemaInfo;
  }
  


  @CollectionPropertyAttribute(collectionItemPropertyType=ConfigItem.class)
  public List<ConfigItem> getConfigData()
  {
    // Conversion runs only when configData is null or empty and configItems is non-null. Each map
    // becomes a ConfigItem from its "key" and "value" entries, so a map without those entries
    // yields a null key or value. Example: [{key=a, value=1}] yields one ConfigItem(a, 1).
    if (((this.configData == null) || 
      (this.configData.size() == 0)) && 
      (this.configItems != null))
    {
      this.configData = new ArrayList<>();
      this.configItems.forEach(map -> {
        ConfigItem item = new ConfigItem(map.get("key"), map.get("value"));
        this.configData.add(item);
      });
    }
    return this.configData;
  }
  
  public void setConfigData(List<ConfigItem> configData)
  {
    this.configData = configData;
  }
  
  @SimplePropertyAttribute
  @Deprecated
  public String getCtlSchema()
  {
    return this.ctlSchema;
  }
  
  @Deprecated
  public void setCtlSchema(String ctlSchema)
  {
    this.ctlSchema = ctlSchema;
  }
  
  @SimplePropertyAttribute
  @Deprecated
  public List<Map<String, String>> getConfigItems()
  {
    return this.configItems;
  }
  
  @Deprecated
  public void setConfigItems(List<Map<String, String>> configItems)
  {
    this.configItems = configItems;
  }
  
  public Map<String, Object> createControl()
  {
    Map<String, Object> ctl = super.createControl();
    ctl.put("type", "customcontrol");
    // Both getters may trigger the lazy upgrade here. The schema info is sent only when non-null,
    // and the ci key only when at least one item exists.
    if (getCtlSchemaInfo() != null) {
      ctl.put(SCHEMA_INFO, getCtlSchemaInfo());
    }
    if ((getConfigData() != null) && 
      (getConfigData().size() > 0)) {
      ctl.put(CONFIG_ITEMS, getConfigData());
    }
    return ctl;
  }
  
  protected CustomControl createRuntimeControl()
  {
    CustomControl control = new CustomControl();
    // Schema info goes through the getter, so the deprecated string is upgraded before it reaches
    // the runtime control.
    control.setSchemaInfo(getCtlSchemaInfo());
    control.setId(getId());
    return control;
  }
}
