/*
 * Text field control for an internationalized name that, on mobile forms, lets the user edit the
 * name-segment fields of its group in a floating form and then writes the results back. The group
 * is every NameSegField whose i18nNameKey equals this control's key. click sends that group, its
 * current values and this key to the mobile form, and registers this control to receive the close
 * event. On non-mobile forms getBindingValue instead enables or disables the control from the
 * SimpleModeId setting.
 */
package kd.bos.ext.metadata.form.field;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IMetadata;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.ext.form.control.events.NameSegEnum;
import kd.bos.ext.metadata.NameSegField;
import kd.bos.form.BindingContext;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.ICloseCallBack;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.field.TextEdit;

/**
 * i18n名称字段的edit类
 *
 */
public class I18nNameFieldEdit extends TextEdit implements ICloseCallBack {

    private List<String> nameSegKeyList = new ArrayList<>();
    /**
     * 非移动端时控制字段是否可编辑
     */
    private boolean simpleModeId;

    @SimplePropertyAttribute(name = "SimpleModeId")
    public boolean isSimpleModeId() {
        return simpleModeId;
    }

    public void setSimpleModeId(boolean simpleModeId) {
        this.simpleModeId = simpleModeId;
    }


    public List<String> getNameSegKeyList() {
        return nameSegKeyList;
    }

    public void setNameSegKeyList(List<String> nameSegKeyList) {
        this.nameSegKeyList = nameSegKeyList;
    }


    @Override
    public Object getBindingValue(BindingContext bctx) {
        String modelType = this.getView().getFormShowParameter().getFormConfig().getModelType();
        // A null model type skips the enable toggle, so the control keeps its current enabled
        // state. A type containing "mobile" also skips it, because mobile editing goes through
        // click instead.
        if (modelType != null && !modelType.contains("mobile")) {
            this.getView().setEnable(isSimpleModeId(), getKey());
        }
        return super.getBindingValue(bctx);
    }

    @Override
    public void click() {
        super.click();
        String modelType = this.getView().getFormShowParameter().getFormConfig().getModelType();
        if (modelType != null && modelType.contains("mobile")) {
            final String key = this.getKey();
            Map<String, String> keyMap = keyStableKeyCurrentNameStyleRelatedControls(key);
            FormShowParameter showParameter = new MobileFormShowParameter();
            showParameter.setFormId("cts_name_mobile");
            Map<String, Object> map = new HashMap<>(16);
            Map<String, Object> valueMap = new HashMap<>(16);
            map.put("keyMap", keyMap);
            // Blank values are left out of valueMap. A base data value is passed as its primary
            // key rather than as the whole object, so the mobile form receives plain ids.
            keyMap.forEach((k, v) -> {
                Object value = this.getModel().getValue(v);
                if (StringUtils.isNotBlank(value)) {
                    if (value instanceof DynamicObject) {
                        value = ((DynamicObject) value).getPkValue();
                    }
                    valueMap.put(k, value);
                }
            });
            map.put("valueMap", valueMap);
            map.put("key", key);
            showParameter.setCustomParams(map);
            showParameter.getOpenStyle().setShowType(ShowType.Floating);
            CloseCallBack closeCallBack = new CloseCallBack();
            // Setting the control key routes the floating form's close event back to this
            // control's closedCallBack.
            closeCallBack.setControlKey(key);
            showParameter.setCloseCallBack(closeCallBack);
            this.getView().showForm(showParameter);
        }
    }

    /**
     * Maps each group member's preset name key to its property name. Collectors.toMap throws
     * IllegalStateException if two members resolve to the same preset name key, so each member of
     * a group needs a distinct segment role.
     */
    private Map<String, String> keyStableKeyCurrentNameStyleRelatedControls(String i18nNameKey) {
        Map<String, IDataEntityProperty> allFields = this.getModel().getDataEntityType().getAllFields();

        return allFields.values().stream()
                .filter(field -> field instanceof NameSegField)
                .filter(item -> {
                    String nameSegI18nNameKey = ((NameSegField) item).getI18nNameKey();
                    if (StringUtils.equals(i18nNameKey, nameSegI18nNameKey)) {
                        return true;
                    }
                    return false;
                }).collect(Collectors.toMap(item -> {
                            String nameFieldId = ((NameSegField) item).getI18nNameFieldId();
                            return getPresetNameKeyByNameFieldId(nameFieldId);
                        },
                        IMetadata::getName));
    }

    /**
     * 通过nameFieldId找到stableKey对应的预置名称Key
     */
    private String getPresetNameKeyByNameFieldId(String nameFieldId) {
        // Only the first decoded part is taken as the stable key. An empty decode result passes an
        // empty string to the preset-name lookup.
        String[] stableKeyAndId = NameSegEnum.decodeNameSegId(nameFieldId);
        return NameSegEnum.getPresetNameKeyByKey(Arrays.stream(stableKeyAndId).findFirst().orElse(""));
    }


    public void closedCallBack(ClosedCallBackEvent e) {
        // A null return leaves the model unchanged. Otherwise each returned entry is written to
        // the model, with its key used as the property name.
        if (e.getReturnData() != null) {
            Map<String, Object> map = (Map<String, Object>) e.getReturnData();
            map.forEach((k, v) -> {
                this.getModel().setValue(k, v);
            });
        }
    }
}
