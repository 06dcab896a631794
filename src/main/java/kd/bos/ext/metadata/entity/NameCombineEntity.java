/*
 * Groups name-segment fields under a child entity that takes its storage from the root entity: the
 * table name and split tables are read from the root entity of the attached metadata. When runtime
 * properties are registered, each contained field registers its own property on the given type,
 * and the group returns null, adding no property of its own. Tree-node building wraps the nodes of
 * recognized children in one entity node. The i18nNameId it holds is read by I18nNameField and the
 * name-segment fields to link the group to a multilingual name field.
 */
package kd.bos.ext.metadata.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.ext.metadata.entity.businessfield.NameSegBasedataField;
import kd.bos.ext.metadata.entity.businessfield.NameSegComboField;
import kd.bos.ext.metadata.entity.businessfield.NameSegTextField;
import kd.bos.metadata.entity.Entity;
import kd.bos.metadata.entity.EntityItem;
import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.entity.IChildElement;
import kd.bos.metadata.entity.MainEntity;
import kd.bos.metadata.entity.SplitTable;

/**
 *多语言名称属性组合
 *注册运行时属性时只注册其包含的各字段的DynamicProperty，自身不生成属性
 */

@SuppressWarnings({ "rawtypes", "unchecked" })
public class NameCombineEntity extends MainEntity implements IChildElement{
	
	//多语言字段的id
	private String i18nNameId;
	@SimplePropertyAttribute  
	public String getI18nNameId() {
		return i18nNameId;
	}

	public void setI18nNameId(String i18nNameId) {
		this.i18nNameId = i18nNameId;
	}

	@Override
	public String getTableName() {
		// Optional.of(this) cannot be empty, but the chain becomes empty at a null entityMetadata,
		// so the result is null until metadata is attached; otherwise it is the root entity's
		// table name.
		return Optional.of(this)
		.map(item -> item.entityMetadata)
		.map(EntityMetadata::getRootEntity).map(Entity::getTableName).orElse(null);
	}

	@Override
	public DynamicProperty registerProperty(DynamicObjectType dt) {
		// Each field registers directly on dt, so the group's fields become plain properties of
		// the enclosing type.
		for(EntityItem field : this.getItems()) {
			field.registerProperty(dt);
		}
		return null;
	}

	@Override
	public List<Map<String, Object>> createEntityTreeNodes(boolean isAllNode, int level, boolean isIncludeEntry) {
		List<Map<String,Object>> nodeItems=new ArrayList<>();
		List<Map<String,Object>> subNodeItems=new ArrayList<>();
		
		for(EntityItem item:super.getItems()) {
			// When isAllNode is false, only IChildElement items are considered; in either case an
			// item of any class other than the four handled below adds no node.
			if(isAllNode || (!isAllNode && (item instanceof IChildElement))) {
				if(item instanceof NameCombineEntity) {
					// A nested group contributes its own single entity node, so groups nest inside
					// each other; level is passed on unchanged.
					List<Map<String,Object>> nodeSubItems=((NameCombineEntity)item).createEntityTreeNodes(isAllNode,level,isIncludeEntry);
					subNodeItems.addAll(nodeSubItems);
				}else if(item instanceof NameSegBasedataField) {
					// The base-data field's overload takes no isIncludeEntry argument.
					List<Map<String,Object>> nodeSubItems=((NameSegBasedataField)item).createEntityTreeNodes(isAllNode,level);
					subNodeItems.addAll(nodeSubItems);
				}else if(item instanceof NameSegComboField) {
					List<Map<String,Object>> nodeSubItems=((NameSegComboField)item).createEntityTreeNodes(isAllNode,level,isIncludeEntry);
					subNodeItems.addAll(nodeSubItems);
				}else if(item instanceof NameSegTextField) {
					List<Map<String,Object>> nodeSubItems=((NameSegTextField)item).createEntityTreeNodes(isAllNode,level,isIncludeEntry);
					subNodeItems.addAll(nodeSubItems);
				}
			} 
		}	
		// One node is returned in every case, so an empty group still yields a single entity node
		// with an empty Items list.
		Map<String,Object> nodeItem=new HashMap<>();
		nodeItem.put("Id", getKey());
		nodeItem.put("Type", "Entity");
		nodeItem.put("Name", getName().toString());
		nodeItem.put("CreateType", 1);
		nodeItem.put("Items", subNodeItems);
		nodeItems.add(nodeItem);
		return nodeItems;
	}
	
	 @Override
	 public List<SplitTable> getSplitTables() {
	        //始终使用根实体的拆分表
	        if(this.entityMetadata != null){
	            // Returns null while no metadata is attached.
	            return this.entityMetadata.getRootEntity().getSplitTables();
	        }
	        return null;
	   }

	    @Override
	    public void setSplitTables(List<SplitTable> value) {
	        //忽略传入值，始终使用根实体的拆分表
	        List<SplitTable> splitTables=this.entityMetadata.getRootEntity().getSplitTables();
	        // The argument is ignored and the root entity's split tables are stored instead, which
	        // requires entityMetadata to be set before this call.
	        super.setSplitTables(splitTables);
	    }
	

	@Override
	public String getFilterControlType() {
		return null;
	}

	
}
