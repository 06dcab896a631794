/*
 * Implements a text field used as one segment of a name combination, with an encrypt flag that
 * starts as true. When metadata is attached, it finds the NameCombineEntity whose id equals
 * nameEntityId and looks up the key of the multilingual field that group names. The resolved key
 * and i18nNameFieldId go into the NameSegTextProp returned as the runtime property and into the
 * server editor. The client editor map gets the type tag and the encrypt flag.
 */
package kd.bos.ext.metadata.entity.businessfield;

import java.util.List;
import java.util.Map;
import java.util.Optional;

import kd.bos.dataentity.entity.DefaultValueAttribute;
import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.entity.property.TextProp;
import kd.bos.ext.metadata.NameSegField;
import kd.bos.ext.metadata.entity.NameCombineEntity;
import kd.bos.ext.metadata.entity.property.NameSegTextProp;
import kd.bos.ext.metadata.form.field.NameSegTextFieldEdit;
import kd.bos.form.field.FieldEdit;
import kd.bos.metadata.AbstractElement;
import kd.bos.metadata.entity.EntityItem;
import kd.bos.metadata.entity.commonfield.TextField;

import org.apache.commons.lang3.StringUtils;

/**
 * 名称组合使用的文本字段
 */
@SuppressWarnings("unchecked")
public class NameSegTextField extends TextField implements NameSegField {

    private static final String TYPE = "namesegtext";

    //是否加密
    private boolean encrypt = true;

    /**
     * Serialized as Encrypt with default true, the same value the field initializer sets.
     */
    @SimplePropertyAttribute(name = "Encrypt")
    @DefaultValueAttribute(value = "true")
    public boolean isEncrypt() {
        return encrypt;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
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
        // For example, if nameEntityId is g1 and group g1's i18nNameId is the id of a field keyed
        // name, the stored key becomes name; if no item has id g1, the stored value is kept, and a
        // found item is cast to NameCombineEntity.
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
    @SimplePropertyAttribute
    public String getI18nNameFieldId() {
        return this.i18nNameFieldId;
    }

    @Override
    public void setI18nNameFieldId(String i18nNameFieldId) {
        this.i18nNameFieldId = i18nNameFieldId;
    }


    @Override
    protected FieldEdit createServerEditor() {
        NameSegTextFieldEdit edit = new NameSegTextFieldEdit();
        edit.setI18nNameFieldId(getI18nNameFieldId());
        // The key passed on comes from getI18nNameKey, so it reflects the metadata at the time the
        // editor is built.
        edit.setI18nNameKey(getI18nNameKey());
        return edit;
    }

    @Override
    public TextProp createDynamicProperty() {
        // A NameSegTextProp is returned under the TextProp signature, so callers of the base
        // method receive the segment-specific property.
        NameSegTextProp prop = new NameSegTextProp();
        prop.setI18nNameFieldId(getI18nNameFieldId());
        prop.setI18nNameKey(getI18nNameKey());
        return prop;
    }

    @Override
    public Map<String, Object> createEditor() {
        Map<String, Object> ctlRet = super.createEditor();
        // The type tag overrides the one set by the text field editor map.
        ctlRet.put("type", TYPE);
        // 是否加密
        ctlRet.put("encrypt",encrypt);
        return ctlRet;
    }


}
