/*
 * Implements a combo-box field used as one segment of a name combination, with its own maximum
 * length that starts at 50. Key resolution matches the other segment fields: the NameCombineEntity
 * whose id equals nameEntityId gives the id of the multilingual field, and that field's key is
 * looked up in the metadata. That key and i18nNameFieldId are copied into the runtime property and
 * the server editor. The client editor map carries the type tag and maxlength.
 */
package kd.bos.ext.metadata.entity.businessfield;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import kd.bos.dataentity.entity.DefaultValueAttribute;
import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.ext.metadata.NameSegField;
import kd.bos.ext.metadata.entity.NameCombineEntity;
import kd.bos.ext.metadata.entity.property.NameSegComboProp;
import kd.bos.ext.metadata.form.field.NameSegComboFieldEdit;
import kd.bos.form.field.FieldEdit;
import kd.bos.metadata.AbstractElement;
import kd.bos.metadata.entity.EntityItem;
import kd.bos.metadata.entity.commonfield.ComboField;

import org.apache.commons.lang3.StringUtils;

/**
 * 名称组合使用的下拉框字段
 */
@SuppressWarnings("unchecked")
public class NameSegComboField extends ComboField implements NameSegField {

    private static final String TYPE = "namesegcombo";

    /**
     * Held in this class rather than the combo base; the constructor sets 50, matching the default
     * declared on getMaxLength.
     */
    private int maxLength ;

    public NameSegComboField(){
        this.maxLength = 50;
    }

    @SimplePropertyAttribute
    @DefaultValueAttribute("50")
    public int getMaxLength() {
        return maxLength;
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
    }

    //名称组合实体Id
    private String nameEntityId;

    @Override
    @SimplePropertyAttribute
    public String getNameEntityId() {
        return this.nameEntityId;
    }

    @Override
    public void setNameEntityId(String nameEntityId) {
        this.nameEntityId = nameEntityId;
    }


    //多语言字段key
    private String i18nNameKey;

    // 有元数据时，根据名称组合实体所指的多语言字段重新取key
    @Override
    @SimplePropertyAttribute
    public String getI18nNameKey() {
        // The stored key is replaced only when metadata is attached and an item has the
        // nameEntityId id; that item is cast to NameCombineEntity, and the result is null if its
        // i18nNameId names no item in the metadata.
        if (entityMetadata != null) {
            List<EntityItem<?>> entityItemList = entityMetadata.getItems();

            Optional<EntityItem<?>> i18nNameEntityItem = entityItemList.stream().filter(entityItem-> StringUtils.equals(this.nameEntityId,entityItem.getId())).findFirst();
            if(i18nNameEntityItem.isPresent()){
                this.i18nNameKey = i18nNameEntityItem.map(item ->((NameCombineEntity) item).getI18nNameId())
                        .map(val -> entityMetadata.getItemById(val))
                        .map(AbstractElement::getKey)
                        .orElse(null);
            }
        }
        return this.i18nNameKey;
    }

    @Override
    public void setI18nNameKey(String i18nNameKey) {
        this.i18nNameKey = i18nNameKey;
    }


    //多语言字段id
    private String i18nNameFieldId;


    @Override
    @SimplePropertyAttribute(name = "I18nNameFieldId")
    public String getI18nNameFieldId() {
        return this.i18nNameFieldId;
    }

    @Override
    public void setI18nNameFieldId(String i18nNameFieldId) {
        this.i18nNameFieldId = i18nNameFieldId;
    }



    @Override
    public NameSegComboProp createDynamicProperty() {
        NameSegComboProp prop = new NameSegComboProp();
        prop.setI18nNameFieldId(getI18nNameFieldId());
        // Reading through getI18nNameKey refreshes the stored key from the metadata before it is
        // copied into the property.
        prop.setI18nNameKey(getI18nNameKey());
        return prop;
    }

    @Override
    protected FieldEdit createServerEditor() {
        NameSegComboFieldEdit edit = new NameSegComboFieldEdit();
        edit.setI18nNameFieldId(getI18nNameFieldId());
        edit.setI18nNameKey(getI18nNameKey());
        return edit;
    }

    @Override
    public Map<String, Object> createEditor() {
        Map<String, Object> ctlRet = super.createEditor();
        ctlRet.put("type", TYPE);
        // maxLength goes under the lowercase key maxlength, e.g. an unchanged field sends 50.
        ctlRet.put("maxlength", maxLength);
        return ctlRet;
    }


}
