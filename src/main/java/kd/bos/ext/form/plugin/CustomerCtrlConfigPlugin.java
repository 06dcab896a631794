/*
 * Edits a list of key-value configuration items in the grid "entryentity" and hands the list back
 * to the form that opened this view. afterCreateNewData fills the grid from the "value" custom
 * parameter, which may be a list of maps or its JSON text. Clicking "btnok" runs returnData, which
 * checks the rows and packs them with the caller's itemId, metaType and propertyName. It then
 * returns that map to the parent view and closes this one. Each item travels as a map with "key",
 * "value" and a "_Type_" of "ConfigItem", the same keys that afterCreateNewData reads.
 */
package kd.bos.ext.form.plugin;

import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.form.control.Control;
import kd.bos.form.plugin.AbstractFormPlugin;

public class CustomerCtrlConfigPlugin extends AbstractFormPlugin{

	//属性>Key-value
	private final static String EntityKey = "entryentity";

	@Override
    public void registerListener(EventObject e) {
		this.addClickListeners(new String[] {"btnok"});  
	}
	
	@Override
    public void click(EventObject evt) { 
		Control control = (Control) evt.getSource();
	    String key = control.getKey();
		// The key is compared ignoring case, so a control keyed "BTNOK" also triggers the return.
		if("btnok".equalsIgnoreCase(key))
		{
			returnData();
		}
	}
	
	private void returnData() {
		//校验
		DynamicObjectCollection doc = this.getModel().getEntryEntity(EntityKey);
		if(doc != null && doc.size() >0){
			
    		// Keys seen so far. The duplicate test runs before the blank test, so rows (a,1),(a,2)
    		// fail on the second row with the duplicate message. A blank key fails the blank test
    		// on its own row before any later duplicate of it is reached.
    		List<String> keyList = new ArrayList<>();  
		    for (DynamicObject dy : doc) {
					  String key = dy.getString("fkey");
					  String value = dy.getString("fvalue");
					  if(keyList.contains(key)) {
						  this.getView().showErrorNotification(new LocaleString(ResManager.loadKDString("属性名不允许重复。","CustomerCtrlConfigPlugin_0","bos-ext-controls", new Object[0])).toString());
						  // Returning here leaves the dialog open and sends nothing to the parent.
						  return;
					  }else {
						  keyList.add(key);
					  }
					  if(StringUtils.isBlank(key) || StringUtils.isBlank(value)) {
						  this.getView().showErrorNotification(new LocaleString(ResManager.loadKDString("属性名或属性值不允许为空。","CustomerCtrlConfigPlugin_1","bos-ext-controls", new Object[0])).toString());
						  return;
					  }
			}
		}
		// This is reached also when the grid is null or empty; the map then holds only the three
		// caller parameters.
		Map<String,Object> para = new HashMap<String, Object>();
		para.put("itemId", this.getView().getFormShowParameter().getCustomParams().get("itemId"));
	    para.put("metaType", this.getView().getFormShowParameter().getCustomParams().get("metaType"));
	    para.put("propertyName", this.getView().getFormShowParameter().getCustomParams().get("propertyName"));
	    if(doc != null) {
			List<Map<String, String>> data = new ArrayList<Map<String, String>>(doc.size());
			for (DynamicObject dy : doc) {
	    		 Map<String,String> map = new HashMap<String,String>();
				  map.put("key", dy.getString("fkey"));
				  map.put("value",dy.getString("fvalue"));
				  map.put("_Type_", "ConfigItem");
				  data.add(map);
			}
	    	// With no rows the "value" key is left out of the map rather than sent as an empty
	    	// list.
	    	if(!data.isEmpty()) {
	    		 para.put("value", data);
	    	}
	    }
	    
	    this.getView().returnDataToParent(para);
	    this.getView().close();
	}

	@Override
    public void afterCreateNewData(EventObject e) {
		List<Map<String,String>> valueList = null;
		Object value = this.getView().getFormShowParameter().getCustomParams().get("value");
		// A List is used as it is; any other non-blank value is taken as JSON text and parsed into
		// a list of maps.
		if(StringUtils.isNotBlank(value)) {
		     if(value instanceof List) {
		    	 valueList = (List<Map<String,String>>)value;
		     }else {
		    	 valueList = (List<Map<String,String>>)SerializationUtils.fromJsonString((String)value, List.class);
		     }
		 }
		
		if(valueList != null && valueList.size() >0) {
			int i=0;
			// Rows are created in one batch and filled by position, so map i goes into
			// rowIndexes[i]. A missing "key" or "value" entry passes null for that cell.
			int[] rowIndexes = this.getModel().batchCreateNewEntryRow(EntityKey, valueList.size());
				for (Map<String,String> map : valueList) {
					this.getModel().setValue("fkey", map.get("key"),rowIndexes[i]);
			        this.getModel().setValue("fvalue",map.get("value"),rowIndexes[i]);
			        i++;
				}
		}
	}
}
