/*
 * Describes a property that holds one segment of a person's name, and builds the formatted full
 * name from all segments of the same name control. Segment properties are grouped by a shared i18n
 * name key. generateI18nName walks the data entity's properties and gathers each group member's
 * value under its stable key. getI18nName drops the name-style and country segments and hands the
 * rest to NameControlUtil for formatting.
 */
package kd.bos.ext.metadata;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.ext.form.control.events.NameSegEnum;
import kd.bos.ext.utils.NameControlUtil;
import kd.bos.form.BindingContext;

import org.apache.commons.lang3.StringUtils;

public interface NameSegField  {
	/**获取姓名分段实体id*/
	public String getNameEntityId();
	public void setNameEntityId(String nameEntityId);
	/**获取国际化姓名编码属性id*/
	public String getI18nNameFieldId();
	public void setI18nNameFieldId(String i18nNameFieldId);
	
	/**同一姓名控件的分段字段共用一个key*/
	public String getI18nNameKey();
	public void setI18nNameKey(String i18nNameKey);
	
	public default String generateI18nName(BindingContext bctx) {
		
		String i18nNameKey = getI18nNameKey();
		// Properties come from the bound entity's type, so every property there that implements
		// this interface with the same key contributes, this one included.
		DataEntityPropertyCollection properties = ((DynamicObject)bctx.getDataEntity()).getDataEntityType().getProperties();
		//分段stableKey -> 分段值
	    Map<String,String> stableKey2Value = new HashMap<>();
	    Long nameStyleConfigId = null;
	    for(IDataEntityProperty property : properties) {
	    	if(property instanceof NameSegField) {
	    		NameSegField prop = (NameSegField)property;
	    		if(StringUtils.equals(prop.getI18nNameKey(),i18nNameKey)) {
	    			String nameFieldId = prop.getI18nNameFieldId();
	    			String[] stableKeyAndId = NameSegEnum.decodeNameSegId(nameFieldId);
	    			// The first decoded part is the stable key, and an empty decode result gives
	    			// "". If two segments share a stable key, only the later value is kept.
	    			String stableKey = Arrays.stream(stableKeyAndId).findFirst().orElse("");
	    			if(StringUtils.equals(stableKey, NameSegEnum.NS_NAME_STYLE.getKey())) {
	    				// For the name-style segment, the referenced object's id is kept as the
	    				// style config id, or null when nothing is selected. Its string value is
	    				// still put into the map below.
	    				nameStyleConfigId = Optional.ofNullable(((DynamicObject)bctx.getDataEntity()).getDynamicObject(property.getName())).map(item -> {return item.getLong("id");}).orElse(null);
	    			}
	    			String value = ((DynamicObject)bctx.getDataEntity()).getString(property.getName());
	    			stableKey2Value.put(stableKey,value);
	    		}
	    	}
	    }
		return getI18nName(nameStyleConfigId,stableKey2Value);	
	}
	
	
	public default String getI18nName(Long nameStyleConfigId,Map<String,String> stableKey2Value) {
		//是否存在非空分段值
		boolean hasNonEmptyValue = stableKey2Value.values().stream().anyMatch(StringUtils::isNotEmpty);
		// This check runs before the style and country entries are removed, so a record with only
		// a name style set still goes on to formatting, with only blank name values. An empty map
		// returns "".
		if(!hasNonEmptyValue) {
			return "";
		}
		// These entries are removed from the caller's map, so the map passed in is changed.
		stableKey2Value.remove(NameSegEnum.NS_NAME_STYLE.getKey());
		stableKey2Value.remove(NameSegEnum.NS_COUNTRY.getKey());
		
		Map<String,String> dataMap = new HashMap<>();
		stableKey2Value.forEach((k,v) -> {
			// Each stable key is translated to its preset name key before formatting.
			dataMap.put(NameSegEnum.getPresetNameKeyByKey(k),v);
		});

		return NameControlUtil.getNameFormatStr(nameStyleConfigId,dataMap);		
	}
}
