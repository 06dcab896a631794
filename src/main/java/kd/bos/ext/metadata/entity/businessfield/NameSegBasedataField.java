/*
 * Implements a base-data field used as one segment of a name combination. It resolves the key of
 * its linked multilingual field through the NameCombineEntity whose id equals nameEntityId. That
 * key and i18nNameFieldId are copied into both the runtime property and the server editor. The
 * base entity is chosen from the fixed key decoded out of i18nNameFieldId: country and
 * naming-style segments map to fixed main entity ids, and any other segment falls back to the
 * configured base entity.
 */
package kd.bos.ext.metadata.entity.businessfield;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.ext.form.control.events.NameSegEnum;
import kd.bos.ext.metadata.NameSegField;
import kd.bos.ext.metadata.entity.NameCombineEntity;
import kd.bos.ext.metadata.entity.property.NameSegBasedataProp;
import kd.bos.ext.metadata.form.field.NameSegBasedataFieldEdit;
import kd.bos.form.field.FieldEdit;
import kd.bos.metadata.AbstractElement;
import kd.bos.metadata.entity.EntityItem;
import kd.bos.metadata.entity.businessfield.BasedataField;

import org.apache.commons.lang3.StringUtils;

/**
 * 名称组合基础资料字段
 */
@SuppressWarnings("unchecked")
public class NameSegBasedataField extends BasedataField implements NameSegField {

    private static final String TYPE = "namesegbasedata";

    //名称组合实体Id
    private String nameEntityId;

    @Override
    @SimplePropertyAttribute
    public String getNameEntityId() {
        return nameEntityId;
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
        // Without metadata, or when no item has the nameEntityId id, the stored key is returned
        // unchanged; a found item is cast to NameCombineEntity, and the stored key is overwritten,
        // with null if the group's i18nNameId names no item.
        if (entityMetadata != null) {
            List<EntityItem<?>> entityItemList = entityMetadata.getItems();
            Optional<EntityItem<?>> i18nNameEntityItem = entityItemList.stream().filter(entityItem -> StringUtils.equals(this.nameEntityId, entityItem.getId())).findFirst();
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
    public NameSegBasedataProp createDynamicProperty() {
        NameSegBasedataProp prop = new NameSegBasedataProp();
        prop.setI18nNameFieldId(getI18nNameFieldId());
        // Reading through getI18nNameKey also refreshes the stored key from the metadata before it
        // is copied.
        prop.setI18nNameKey(getI18nNameKey());
        String[] fixKeyAndId = NameSegEnum.decodeNameSegId(i18nNameFieldId);
        // The first decoded part is the fixed key; an empty decode result gives the empty string,
        // which matches neither branch, so the property keeps whatever base entity id it already
        // had.
        String fixKey = Arrays.stream(fixKeyAndId).findFirst().orElse("");
        if (NameSegEnum.NS_COUNTRY.getKey().equals(fixKey)) {
            prop.setBaseEntityId(NameSegEnum.COUNTRY_MAIN_ENTITY_ID);
        } else if (NameSegEnum.NS_NAME_STYLE.getKey().equals(fixKey)) {//命名风格
            prop.setBaseEntityId(NameSegEnum.NAME_STYLE_MAIN_ENTITY_ID);
        }
        return prop;
    }

    @Override
    @SimplePropertyAttribute
    public String getBaseEntityId() {
        // Uses the same decoding as createDynamicProperty, so the property and this getter agree
        // on the base entity for country and naming-style segments.
        String[] fixKeyAndId = NameSegEnum.decodeNameSegId(i18nNameFieldId);
        String fixKey = Arrays.stream(fixKeyAndId).findFirst().orElse("");
        if (NameSegEnum.NS_COUNTRY.getKey().equals(fixKey)) {
            return NameSegEnum.COUNTRY_MAIN_ENTITY_ID;
        } else if (NameSegEnum.NS_NAME_STYLE.getKey().equals(fixKey)) {//命名风格
            return NameSegEnum.NAME_STYLE_MAIN_ENTITY_ID;
        }
        // Any other segment uses the base entity configured on the underlying base-data field.
        return super.getBaseEntityId();
    }

    @Override
    protected FieldEdit createServerEditor() {
        NameSegBasedataFieldEdit edit = new NameSegBasedataFieldEdit();
        edit.setI18nNameFieldId(getI18nNameFieldId());
        edit.setI18nNameKey(getI18nNameKey());
        return edit;
    }

    @Override
    public Map<String, Object> createEditor() {
        // Only the type tag is replaced; the rest of the base-data editor map is kept.
        Map<String, Object> ctlRet = super.createEditor();
        ctlRet.put("type", TYPE);
        return ctlRet;
    }


}
