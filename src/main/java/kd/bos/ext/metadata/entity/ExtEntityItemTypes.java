/*
 * Registers the four name-segment property classes with EntityItemTypes from a static initializer,
 * so registration happens once, when this class is first loaded.
 */
package kd.bos.ext.metadata.entity;

import kd.bos.entity.EntityItemTypes;
import kd.bos.ext.metadata.entity.property.I18nNameProp;
import kd.bos.ext.metadata.entity.property.NameSegBasedataProp;
import kd.bos.ext.metadata.entity.property.NameSegComboProp;
import kd.bos.ext.metadata.entity.property.NameSegTextProp;

/**
   * 简述：拓展EntityItemTypes
 */
@SuppressWarnings("unchecked")
public class ExtEntityItemTypes {
    static {
        @SuppressWarnings("rawtypes")
      Class[] classes = {
      I18nNameProp.class,
      NameSegTextProp.class,
      NameSegComboProp.class,
      NameSegBasedataProp.class
  };
      
        // Classes are registered one by one in array order; the block holds no other logic.
        for (Class cls : classes) {
            EntityItemTypes.register(cls);
        }
    }

}
