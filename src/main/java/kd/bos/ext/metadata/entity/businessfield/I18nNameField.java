/*
 * Defines a multilingual name text field whose server editor and runtime property both carry the
 * keys of the name-segment fields grouped under it. createServerEditor and createDynamicProperty
 * each scan the top-level items of the entity metadata for NameCombineEntity groups whose
 * i18nNameId equals this field's id. They append every child key of a matching group, in group
 * order, to the target's key list. createEditor adds the type tag, the simple-mode flag and the
 * encrypt flag to the client editor map.
 */
package kd.bos.ext.metadata.entity.businessfield;

import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.DefaultValueAttribute;
import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.entity.property.TextProp;
import kd.bos.ext.metadata.entity.NameCombineEntity;
import kd.bos.ext.metadata.entity.property.I18nNameProp;
import kd.bos.ext.metadata.form.field.I18nNameFieldEdit;
import kd.bos.form.field.FieldEdit;
import kd.bos.metadata.entity.EntityItem;
import kd.bos.metadata.entity.commonfield.TextField;

/**
 * 多语言名称的字段。
 */
@SuppressWarnings("unchecked")
public class I18nNameField  extends TextField {

    private static final String TYPE = "i18nname";

	private boolean simpleModeId;
	//是否加密
	private boolean encrypt = true;

	public I18nNameField(){
        // Sets 500 as the initial maximum length, the same value declared as the default on
        // getMaxLength.
        this.setMaxLength(500);
    }

	@SimplePropertyAttribute(name = "Encrypt")
	@DefaultValueAttribute(value = "true")
	public boolean isEncrypt() {
		return encrypt;
	}

	public void setEncrypt(boolean encrypt) {
		this.encrypt = encrypt;
	}

	@SimplePropertyAttribute(name = "SimpleModeId")
	public boolean isSimpleModeId() {
		return simpleModeId;
	}

	public void setSimpleModeId(boolean simpleModeId) {
		this.simpleModeId = simpleModeId;
	}

	@Override
	@SimplePropertyAttribute
	@DefaultValueAttribute("500")
	public int getMaxLength() {
		return super.getMaxLength();
	}

	@Override
    protected FieldEdit createServerEditor() {
        I18nNameFieldEdit edit = new I18nNameFieldEdit();
		edit.setSimpleModeId(isSimpleModeId());
		// Only direct items of entityMetadata are scanned, so metadata must be attached; if
		// several groups point at this id, all their keys are appended, e.g. groups holding keys
		// a, b and then c give [a, b, c].
		entityMetadata.getItems().forEach(item->{
			if(item instanceof NameCombineEntity){
				NameCombineEntity nameCombineEntity = (NameCombineEntity) item;
				String i18nNameId = nameCombineEntity.getI18nNameId();
				// A group with a null i18nNameId never matches, since the comparison starts from
				// this field's id.
				if(getId().equals(i18nNameId)){
					List<EntityItem<?>> items = nameCombineEntity.getItems();
					List<String> nameSegKeyList = edit.getNameSegKeyList();
					items.forEach(s->{
						String key = s.getKey();
						nameSegKeyList.add(key);
					});
				}
			}
		});
        return edit;
    }

	@Override
	public TextProp createDynamicProperty() {
		I18nNameProp i18nNameProp = new I18nNameProp();
		i18nNameProp.setSimpleModeId(isSimpleModeId());

		// 收集建在该字段上的名称组合实体中各字段的key
		entityMetadata.getItems().forEach(item->{
			if(item instanceof NameCombineEntity){
				NameCombineEntity nameCombineEntity = (NameCombineEntity) item;
				String i18nNameId = nameCombineEntity.getI18nNameId();
				if(getId().equals(i18nNameId)){
					List<EntityItem<?>> items = nameCombineEntity.getItems();
					List<String> nameSegKeyList = i18nNameProp.getNameSegKeyList();
					items.forEach(s->{
						String key = s.getKey();
						nameSegKeyList.add(key);
					});
				}
			}
		});
		return i18nNameProp;
	}

	@Override
	public Map<String, Object> createEditor() {
        // put replaces any type value the text field editor map already held.
        Map<String, Object> ctlRet = super.createEditor();
        ctlRet.put("type", TYPE);
        ctlRet.put("simpleModeId", isSimpleModeId());
        ctlRet.put("encrypt",encrypt);
        return ctlRet;
    }
}
