/*
 * A fieldset panel that stores two strings as simple metadata properties: an entity id and a
 * string of related children ids. It adds no rendering or runtime logic of its own.
 */
package kd.bos.ext.metadata.form.container;

import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.metadata.form.container.FieldsetPanelAp;

/**
 * NameCombinePanelAp. 描述：姓名组件.
 *
 * 
 */
public class NameCombinePanelAp extends FieldsetPanelAp {
  
  private String entityId;
  
  /**
   * Kept as a single string; nothing here splits or checks it.
   */
  private String relatedChildrenIds;
  
  @SimplePropertyAttribute
  public String getEntityId() {
    return this.entityId;
  }
  
  public void setEntityId(String entityId) {
    this.entityId = entityId;
  }
  
  @SimplePropertyAttribute
  public String getRelatedChildrenIds() {
    return this.relatedChildrenIds;
  }
  
  public void setRelatedChildrenIds(String relatedChildrenIds) {
    this.relatedChildrenIds = relatedChildrenIds;
  }
  
}
