/*
 * A combo property that carries the same three NameSegField strings as the basedata and text
 * variants: a name entity id, an i18n name field id and an i18n name key. Their getters are marked
 * as simple metadata properties, with the field id stored as I18nNameFieldId. The accessors hold
 * no logic beyond reading and writing the fields.
 */
package kd.bos.ext.metadata.entity.property;

import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.entity.property.ComboProp;
import kd.bos.ext.metadata.NameSegField;

public class NameSegComboProp extends ComboProp implements NameSegField {
    private String nameEntityId;

    private String i18nNameFieldId;

    private String i18nNameKey;

    @Override
    @SimplePropertyAttribute
    public String getNameEntityId() {
        return this.nameEntityId;
    }

    @Override
    public void setNameEntityId(String nameEntityId) {
        this.nameEntityId = nameEntityId;
    }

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
    @SimplePropertyAttribute
    public String getI18nNameKey() {
        return this.i18nNameKey;
    }

    @Override
    public void setI18nNameKey(String i18nNameKey) {
        this.i18nNameKey = i18nNameKey;
    }
}
