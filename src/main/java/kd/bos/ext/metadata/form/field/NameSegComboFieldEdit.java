/*
 * Edit control for a combo field that, while binding, may write a value produced by
 * generateI18nName into another property of the same model. bindData first reads the data entity's
 * property change listener table through getChanges. Only when that table has entries does it call
 * generateI18nName. A non-empty result is stored under the property named by the i18n name key: as
 * a LocaleString filled for every enabled language when that property is multilingual text,
 * otherwise as a plain string. The combo is then made inputable, and the base binding runs last.
 */
package kd.bos.ext.metadata.form.field;

import java.beans.PropertyChangeSupport;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.plugin.support.util.ReflectionUtils;
import kd.bos.entity.property.MuliLangTextProp;
import kd.bos.ext.metadata.NameSegField;
import kd.bos.form.BindingContext;
import kd.bos.form.field.ComboEdit;
import kd.bos.inte.api.EnabledLang;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.servicehelper.inte.InteServiceHelper;

import org.apache.commons.lang3.StringUtils;

public class NameSegComboFieldEdit extends ComboEdit implements NameSegField {
    private static final Log LOGGER = LogFactory.getLog(NameSegComboFieldEdit.class);

    private String nameCombinePanelId;

    /**
     * Name of the model property that bindData writes to. It is compared exactly with property
     * names, so a key that matches no property sends the value through the plain-string branch.
     */
    private String i18nNameKey;

    private String i18nNameFieldId;

    private String nameEntityId;

    /**
     * This getter is published under the explicit name "I18nNameFieldId", while the other
     * annotated getters use the annotation's default name.
     */
    @Override
    @SimplePropertyAttribute(name = "I18nNameFieldId")
    public String getI18nNameFieldId() {
        return i18nNameFieldId;
    }

    @Override
    public void setI18nNameFieldId(String i18nNameFieldId) {
        this.i18nNameFieldId = i18nNameFieldId;
    }

    @Override
    @SimplePropertyAttribute
    public String getNameEntityId() {
        return nameEntityId;
    }

    @Override
    public void setNameEntityId(String nameEntityId) {
        this.nameEntityId = nameEntityId;
    }

    @Override
    @SimplePropertyAttribute
    public String getI18nNameKey() {
        return i18nNameKey;
    }

    @Override
    public void setI18nNameKey(String i18nNameKey) {
        this.i18nNameKey = i18nNameKey;
    }

    @SimplePropertyAttribute
    public String getNameCombinePanelId() {
        return nameCombinePanelId;
    }

    public void setNameCombinePanelId(String nameCombinePanelId) {
        this.nameCombinePanelId = nameCombinePanelId;
    }

    @Override
    public void bindData(BindingContext bctx) {
        String i18nName = null;
        // Two outcomes skip generation. A null map means there is no changes object or no listener
        // map. An empty map means reflection failed or no listeners are registered.
        Map<String, Object> map = getChanges((DynamicObject) bctx.getDataEntity());
        if (map != null && map.size() > 0) {
            i18nName = generateI18nName(bctx);
        }
        // Nothing is written when generation was skipped or returned null or an empty string.
        if (StringUtils.isNotEmpty(i18nName)) {
            DataEntityPropertyCollection properties =
                    this.getModel().getDataEntity().getDataEntityType().getProperties();
            // Only the first property whose name equals the key is checked for its type.
            List<IDataEntityProperty> propertyList = properties.stream()
                    .filter(v -> v.getName().equals(this.getI18nNameKey())).collect(Collectors.toList());
            if (propertyList.size() > 0 && propertyList.get(0) instanceof MuliLangTextProp) {
                LocaleString localeString = new LocaleString();
                // Each enabled language's number becomes a key holding the same text. With two
                // enabled languages, both items carry the identical string; with none, an empty
                // LocaleString is written.
                List<EnabledLang> multiLangList = InteServiceHelper.getMultiLangEnabledLang();
                for (EnabledLang enabledLang : multiLangList) {
                    localeString.setItem(enabledLang.getNumber(), i18nName);
                }
                this.getModel().setValue(this.getI18nNameKey(), localeString);
            } else {
                this.getModel().setValue(this.getI18nNameKey(), i18nName);
            }
        }
        // The inputable flag is set before super.bindData, so it is already in place when the base
        // binding runs.
        super.setComboInputable(true);
        super.bindData(bctx);
    }

    // Reads the registered property change listeners of the data entity via reflection
    private Map<String, Object> getChanges(DynamicObject dynamicObject) {
        // Walks three private levels in order. First comes the changes field declared on
        // DynamicObject's superclass, then the map field of java.beans.PropertyChangeSupport, then
        // the map field its listener map inherits, which maps property names to listener arrays. A
        // null at either of the first two levels returns null, while a missing class or field is
        // logged and yields an empty map.
        Map<String, Object> map = null;
        try {
            Field changesField = DynamicObject.class.getSuperclass().getDeclaredField("changes");
            ReflectionUtils.makeAccessible(changesField);
            Object changes = changesField.get(dynamicObject);
            if (changes == null) {
                return null;
            }
            Field propChangeSupportMapField = PropertyChangeSupport.class.getDeclaredField("map");
            ReflectionUtils.makeAccessible(propChangeSupportMapField);
            Object propChangeSupportMap = propChangeSupportMapField.get(changes);
            if (propChangeSupportMap == null) {
                return null;
            }
            // The nested listener-map class is private to PropertyChangeSupport, so it is loaded
            // by name, and the map field is declared on its superclass.
            Field hashMapField = Class.forName("java.beans.PropertyChangeSupport$PropertyChangeListenerMap")
                    .getSuperclass().getDeclaredField("map");
            ReflectionUtils.makeAccessible(hashMapField);
            map = (HashMap<String, Object>) hashMapField.get(propChangeSupportMap);
        } catch (NoSuchFieldException | IllegalAccessException | ClassNotFoundException e) {
            LOGGER.error(ResManager.loadKDString("检查基础类DynamicObject,PropertyChangeSupport是否有改动",
                    "NameSegComboFieldEdit_0", "bos-ext-controls", new Object[0]), e.getMessage());
        }
        // The null left by a caught failure becomes an immutable empty map here.
        return Optional.ofNullable(map).orElse(Collections.emptyMap());
    }
}
