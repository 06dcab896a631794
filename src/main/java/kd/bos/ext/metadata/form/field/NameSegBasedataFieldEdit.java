/*
 * Base data field control that plays one role in a group of name-segment fields sharing the same
 * i18nNameKey; the role is the stable key decoded from its i18nNameFieldId. The country role
 * narrows which name styles are offered. The name-style role decides which other segments are
 * shown, which are required, how they are captioned and, for title roles, which combo options they
 * list. The remaining roles are filtered to the country's name text styles. Sibling fields are
 * found by scanning the entity's properties for the same group key and role. bindData seeds
 * country and name-style defaults on new bills, and closedCallBack re-applies the layout or the
 * default name style after a lookup closes.
 */
package kd.bos.ext.metadata.form.field;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IMetadata;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.entity.property.MuliLangTextProp;
import kd.bos.ext.form.control.events.NameSegEnum;
import kd.bos.ext.metadata.NameSegField;
import kd.bos.ext.metadata.entity.property.NameSegBasedataProp;
import kd.bos.ext.utils.NameControlUtil;
import kd.bos.form.BindingContext;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.field.BasedataEdit;
import kd.bos.form.field.ComboEdit;
import kd.bos.form.field.ComboItem;
import kd.bos.form.field.FieldEdit;
import kd.bos.inte.api.EnabledLang;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.inte.InteServiceHelper;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;

import org.apache.commons.lang3.StringUtils;

/**
 * 名称组合框架的基础资料字段edit
 *
 */
public class NameSegBasedataFieldEdit extends BasedataEdit implements NameSegField {

    final static private Log LOGGER = LogFactory.getLog(NameSegBasedataFieldEdit.class);
    private static final String ID = "id";

    private String nameCombinePanelId;

    /**
     * Group identifier shared by all segment fields of one name. It is also the property name that
     * receives the generated name in bindData.
     */
    private String i18nNameKey;
    /**
     * Encoded segment id; its first decoded part is the stable key that gives this field its role.
     */
    private String i18nNameFieldId;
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

    /**
     * 对应的字段的ID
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

    /**
     * i18NameKey,用来作为一组基础资料名称相关控件的标识。
     */
    @Override
    @SimplePropertyAttribute
    public String getI18nNameKey() {
        return i18nNameKey;
    }

    @Override
    public void setI18nNameKey(String i18nNameKey) {
        this.i18nNameKey = i18nNameKey;
    }

    /**
     * 基础资料名称Panel的控件id
     */
    @SimplePropertyAttribute
    public String getNameCombinePanelId() {
        return nameCombinePanelId;
    }

    public void setNameCombinePanelId(String nameCombinePanelId) {
        this.nameCombinePanelId = nameCombinePanelId;
    }


    /**
     * Returns the property name of a NameSegBasedataProp in the given group whose role matches the
     * enum's key, or null when none matches. With several matches, findAny may return any of them.
     */
    private String findKeyByStableKey(String i18nNameKey, NameSegEnum nameSegEnum) {
        Map<String, IDataEntityProperty> allFields = this.getModel().getDataEntityType().getAllFields();
        return allFields.entrySet().stream().filter(item -> {
            IDataEntityProperty fieldProp = item.getValue();
            if (fieldProp instanceof NameSegBasedataProp) {
                String currentI18nNameKey = ((NameSegBasedataProp) fieldProp).getI18nNameKey();
                String stableKey = this.getStableKeyByNameFieldId(((NameSegBasedataProp) fieldProp).getI18nNameFieldId());
                if (StringUtils.equals(currentI18nNameKey, i18nNameKey) && StringUtils.equals(stableKey, nameSegEnum.getKey())) {
                    return true;
                }
            }
            return false;
        }).map(Map.Entry::getKey).findAny().orElse(null);
    }

    /**
     * 通过nameFieldId找到stableKey
     */
    private String getStableKeyByNameFieldId(String nameFieldId) {
        // An empty decode result yields an empty string as the stable key.
        String[] stableKeyAndId = NameSegEnum.decodeNameSegId(nameFieldId);
        return Arrays.stream(stableKeyAndId).findFirst().orElse("");
    }

    /**
     * 国家字段不额外过滤；
     * 非国家字段,国家字段有值时按该国家的名称方案过滤
     */
    @Override
    public List<QFilter> getQFilters() {
        // Every role other than country takes the country-based branch.
        String stableKey = this.getStableKeyByNameFieldId(this.getI18nNameFieldId());
        if (StringUtils.equals(stableKey, NameSegEnum.NS_COUNTRY.getKey())) {
            return super.getQFilters();
        } else {
            return getCountryQFilter();
        }
    }

    /**
     * Starts from the inherited filters, creating a new list if they are null. It appends an id
     * "in" filter over the country's name text style ids only when the group's country field holds
     * a value; otherwise the inherited filters come back unchanged. Example: a country whose name
     * text styles are {11, 12} limits the lookup to rows with id 11 or 12.
     */
    private List<QFilter> getCountryQFilter() {
        String i18nNameKey = this.getI18nNameKey();
        String countryKey = this.findKeyByStableKey(i18nNameKey, NameSegEnum.NS_COUNTRY);
        String nameStyleKey = this.findKeyByStableKey(i18nNameKey, NameSegEnum.NS_NAME_STYLE);
        DynamicObject country = (DynamicObject) this.getModel().getValue(countryKey);
        DynamicObject nameStyle = (DynamicObject) this.getModel().getValue(nameStyleKey);
        List<QFilter> list = super.getQFilters();
        if (list == null) {
            list = new ArrayList<>();
        }
        if (country != null) {
            final Set<Long> nameTextStyleIds = NameControlUtil.getCountryNameTextStyles(country.getLong(ID));
            QFilter qFilter = new QFilter(ID, "in", nameTextStyleIds.toArray());
            list.add(qFilter);
        }
        return list;
    }

    /**
     * For the name-style field, a closed lookup re-applies visibility, must-input, captions and
     * combo options. For the country field, the chosen country resets the group's name style to
     * that country's default, replacing any earlier choice. The inherited handling runs last in
     * both cases.
     */
    @Override
    public void closedCallBack(ClosedCallBackEvent e) {
        String stableKey = this.getStableKeyByNameFieldId(this.getI18nNameFieldId());

        if (NameSegEnum.NS_NAME_STYLE.getKey().equals(stableKey)) {
            this.handleControlsShowOrHidden();
            this.handleControlsPosition();
        } else if (NameSegEnum.NS_COUNTRY.getKey().equals(stableKey)) {
            if (e.getReturnData() != null) {
                // Only the first selected row is used, and its primary key must be a Long or the
                // cast fails.
                Long countryIdLong = (Long) ((ListSelectedRowCollection) e.getReturnData()).get(0).getPrimaryKeyValue();
                this.countryChangedSetNameStyle(countryIdLong);
            }
        }
        super.closedCallBack(e);
    }

    @Override
    public void bindData(BindingContext bctx) {
        super.bindData(bctx);
        String stableKey = getStableKeyByNameFieldId(this.getI18nNameFieldId());
        //初始化页面上名称方案和国家的缺省值
        pageLoadingInitNameStyleDefaultValue();

        if (NameSegEnum.NS_NAME_STYLE.getKey().equals(stableKey)) {
            this.handleControlsShowOrHidden();
            this.handleControlsPosition();
            // The generated name is written only when it is neither empty nor a single space. It
            // goes into the top-level property named by i18nNameKey, and nothing is written when
            // no such property exists.
            String i18nName = generateI18nName(bctx);
            if (StringUtils.isNotEmpty(i18nName) && !" ".equals(i18nName)) {
                DataEntityPropertyCollection properties = this.getModel().getDataEntity().getDataEntityType().getProperties();
                List<IDataEntityProperty> propertyList = properties.stream()
                        .filter(v -> v.getName().equals(this.getI18nNameKey())).collect(Collectors.toList());
                if (propertyList.size() > 0) {
                    // A multilingual property gets the same text under every enabled language
                    // number; two enabled languages, for example, yield a LocaleString with two
                    // identical entries. Any other property type receives the plain string.
                    if (propertyList.get(0) instanceof MuliLangTextProp) {
                        LocaleString localeString = new LocaleString();
                        List<EnabledLang> multiLangList = InteServiceHelper.getMultiLangEnabledLang();
                        for (EnabledLang enabledLang : multiLangList) {
                            localeString.setItem(enabledLang.getNumber(), i18nName);
                        }
                        getModel().setValue(this.getI18nNameKey(), localeString);
                    } else {
                        getModel().setValue(this.getI18nNameKey(), i18nName);
                    }
                }
            }

        } else if (NameSegEnum.NS_COUNTRY.getKey().equals(stableKey)) {
            // When the group's name style is still empty, it is filled with the default style of
            // the country held by this field.
            String nameStyleKey = this.findNameSegKey(NameSegEnum.NS_NAME_STYLE);

            Object style = this.getModel().getValue(nameStyleKey);
            if (style == null) {
                this.getModel().setValue(nameStyleKey, NameControlUtil.getCountryDefaultNameStyleId(this.getCountryId()));
            }
        }
    }

    /**
     * Reads this control's own property value, so it yields a country id only when this control is
     * bound to the country field. An empty value gives null.
     */
    private Long getCountryId() {
        Object country = this.getModel().getValue(this.getProperty().getName());
        Long countryIdLong = null;
        if (country != null) {
            countryIdLong = ((DynamicObject) country).getLong(ID);
        }
        return countryIdLong;
    }

    /**
     * 初始化页面上的名称方案的缺省值 初始化页面上国家的缺省值
     */
    private void pageLoadingInitNameStyleDefaultValue() {
        String nameStyleKey = this.findNameSegKey(NameSegEnum.NS_NAME_STYLE);
        // The name-style control is looked up by its property key, cast to this class and marked
        // required on every binding, whatever the form status.
        NameSegBasedataFieldEdit control = (NameSegBasedataFieldEdit) this.getView().getControl(nameStyleKey);
        control.setMustInput(true);
        String countryKey = this.findNameSegKey(NameSegEnum.NS_COUNTRY);

        //国家初始化：取系统参数中的默认国家。只对新建单据有效
        if (this.getView().getFormShowParameter().getStatus() == OperationStatus.ADDNEW) {
            Object country = this.getModel().getValue(countryKey);

            // 如果允许国家为空，不进行国家默认值
            final Object isAllowedNull = this.getView().getFormShowParameter().getCustomParam("isNSCountryAllowedNull");
            // A country is defaulted only when none is set and the caller has not passed
            // isNSCountryAllowedNull as true. When that parameter is present, it must be a Boolean
            // for the cast to succeed.
            if (country == null && (isAllowedNull == null || !(boolean) isAllowedNull)) {
                // Fallback id used when the defaultcountry public parameter is absent. When the
                // parameter is present, its id entry replaces this value.
                long countryId = 1000001L;
                Object defaultcountry = SystemParamServiceHelper.loadPublicParameterFromCache("defaultcountry");
                if (defaultcountry != null) {
                    Map<String, Object> map = (Map<String, Object>) defaultcountry;
                    countryId = Long.parseLong(map.get(ID).toString());
                }
                DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingleFromCache(countryId, "bd_country");
                // The country is assigned only if its bd_country row loads from cache and its
                // enable field is the string "1"; otherwise the field stays empty.
                if (dynamicObject != null && "1".equals(dynamicObject.getString("enable"))) {
                    this.getModel().setValue(countryKey, countryId);
                }
            }

            Object nameStyle = this.getModel().getValue(nameStyleKey);
            //名称方案初始化：国家的缺省名称方案
            if (nameStyle == null) {
                Long countryIdLong = this.getCountryId();

                this.getModel().setValue(nameStyleKey, NameControlUtil.getCountryDefaultNameStyleId(countryIdLong));
            }
        }
    }

    /**
     * 国家变化,名称方案也跟着变化-取缺省的名称方案
     */
    private void countryChangedSetNameStyle(Long countryId) {
        // This overwrites any name style already chosen, unlike the binding path, which fills only
        // an empty style.
        this.getModel().setValue(
                this.findNameSegKey(NameSegEnum.NS_NAME_STYLE),
                NameControlUtil.getCountryDefaultNameStyleId(countryId));
    }

    /**
     * 取出当前i18nNameKey下所有的Key和StableKey的映射
     */
    private Map<String, String> keyStableKeyCurrentNameStyleRelatedControls(String i18nNameKey) {
        // Unlike the method of the same name in the text control, keys here are property names and
        // values are stable keys. toMap throws if two members share a property name.
        Map<String, IDataEntityProperty> allFields = this.getModel().getDataEntityType().getAllFields();
        return allFields.values().stream().filter(field -> field instanceof NameSegField)
                .filter(item -> {
                    String nameSegI18nNameKey = ((NameSegField) item).getI18nNameKey();
                    if (StringUtils.equals(i18nNameKey, nameSegI18nNameKey)) {
                        return true;
                    }
                    return false;
                }).collect(Collectors.toMap(IMetadata::getName,
                        item -> this.getStableKeyByNameFieldId(((NameSegField) item).getI18nNameFieldId())));
    }

    /**
     * 根据StableKey查找当前名称组内NameSeg字段的属性KEY
     */
    private String findNameSegKey(NameSegEnum nameSegEnum) {
        String i18nNameKey = this.getI18nNameKey();
        // Unlike findKeyByStableKey, this scans only the data entity's getProperties rather than
        // getAllFields. It returns any matching property name, or null.
        return this.getModel().getDataEntity().getDataEntityType().getProperties().stream()
                .filter(prop -> prop instanceof NameSegBasedataProp)
                .filter(prop -> {
                    NameSegBasedataProp nameSegProp = (NameSegBasedataProp) prop;
                    String stableKey = this.getStableKeyByNameFieldId(nameSegProp.getI18nNameFieldId());
                    return nameSegEnum.getKey().equals(stableKey) && nameSegProp.getI18nNameKey().equals(i18nNameKey);
                }).map(IMetadata::getName).findAny().orElse(null);
    }

    /**
     * 根据当前名称方案，控制控件的隐藏
     */
    private void handleControlsShowOrHidden() {
        Map<String, JSONObject> stableKey2Field = new LinkedHashMap<>();
        // This control's own value is taken as the name style, so the layout reflects a style only
        // when called on the name-style field.
        Object nameStyle = this.getModel().getValue(this.getProperty().getName());
        // With no style selected, the index stays empty, so every segment other than country and
        // name style is cleared and hidden below.
        if (nameStyle != null) {
            // The style row is reloaded from cts_nameconfigformat to reach its nameconfig
            // reference. That config list is round-tripped through JSON so each entry can be read
            // as a JSONObject and indexed by fieldKey; a later entry with the same fieldKey
            // replaces an earlier one.
            DynamicObject nameStyleDynamicObject = BusinessDataServiceHelper.loadSingle(((DynamicObject) nameStyle).getLong(ID), "cts_nameconfigformat");
            List<Map<String, Object>> nameStyleConfig = NameControlUtil.getNameStyleConfig(nameStyleDynamicObject.getDynamicObject("nameconfig").getLong(ID));
            JSONArray nameStyleConfigArray = JSON.parseArray(JSON.toJSONString(nameStyleConfig));
            nameStyleConfigArray.forEach(jsonObject -> {
                JSONObject fieldDefine = (JSONObject) jsonObject;
                stableKey2Field.put(fieldDefine.getString("fieldKey"), fieldDefine);
            });
        }
        String i18nNameKey = this.getI18nNameKey();
        //名称方案切换之后，相关的隐藏显示
        Map<String, String> i18nNameRelatedKeyStableKey = this.keyStableKeyCurrentNameStyleRelatedControls(i18nNameKey);
        i18nNameRelatedKeyStableKey.forEach((key, stableKey) -> {
            //国家和名称方案保持显示
            boolean isCountryOrIsNameStyle = StringUtils.equals(stableKey, NameSegEnum.NS_COUNTRY.getKey()) ||
                    StringUtils.equals(stableKey, NameSegEnum.NS_NAME_STYLE.getKey());
            if (!isCountryOrIsNameStyle) {
                // Segments are matched to the style config through their preset name key, not
                // their stable key.
                String refKey = NameSegEnum.getPresetNameKeyByKey(stableKey);
                JSONObject fieldDefine = stableKey2Field.get(refKey);
                if (fieldDefine == null) {
                    // The value is cleared before hiding, so a hidden segment keeps no earlier
                    // input. A value that is already null is not rewritten.
                    if (this.getModel().getValue(key) != null) {
                        this.getModel().setValue(key, "");
                    }
                    this.getView().setVisible(Boolean.FALSE, key);
                } else {
                    //设定显示
                    this.getView().setVisible(Boolean.TRUE, key);
                    // Shown segments are reconfigured on every pass, so combo items, must-input
                    // and caption always follow the current style entry.
                    this.setComboOptions(key, stableKey, fieldDefine);
                    this.setMustInput(key, fieldDefine);
                    this.setCustomTag(key, fieldDefine);
                }
            }
        });
    }

    /**
     * 设定自定义标签
     */
    private void setCustomTag(String key, JSONObject fieldDefine) {
        // The caption prefers customerTag, falls back to fieldName, and becomes an empty
        // LocaleString when both are missing. For example, an empty customerTag with fieldName
        // "Surname" gives the caption "Surname".
        String customerTag = Optional.ofNullable(fieldDefine).map(fieldDefineItem -> fieldDefineItem.getString("customerTag")).orElse("");
        String titleTag = Optional.ofNullable(fieldDefine).map(fieldDefineItem -> fieldDefineItem.getString("fieldName")).orElse("");
        Map<String, Object> onlyCustomerTagMap = new HashMap<>();
        if (StringUtils.isNotEmpty(customerTag)) {
            onlyCustomerTagMap.put("caption", new LocaleString(customerTag));
        } else {
            onlyCustomerTagMap.put("caption", new LocaleString(titleTag));
        }
        this.getView().updateControlMetadata(key, onlyCustomerTagMap);
    }


    /**
     * 设定称谓类字段的combo选项
     */
    private void setComboOptions(String key, String stableKey, JSONObject fieldDefine) {
        // Only the title and post-title roles get combo items. Each comboValues entry becomes an
        // item whose caption and value are both its string form, and a missing array installs an
        // empty list, replacing earlier items.
        if (StringUtils.equals(stableKey, NameSegEnum.NS_POST_TITLE.getKey())
                || StringUtils.equals(stableKey, NameSegEnum.NS_TITLE.getKey())) {
            final ComboEdit comboEdit = (ComboEdit) this.getView().getControl(key);
            JSONArray comboValues = fieldDefine.getJSONArray("comboValues");
            List<ComboItem> data = new ArrayList<>();
            if (comboValues != null) {
                comboValues.forEach(item -> {
                    String comboValue = item.toString();
                    data.add(new ComboItem(new LocaleString(comboValue), comboValue));
                });
            }
            comboEdit.setComboItems(data);
        }
    }

    private void setMustInput(String key, JSONObject fieldDefine) {
        // A missing mustInput entry counts as false, so segments stay optional unless the style
        // marks them required.
        final FieldEdit fieldEdit = (FieldEdit) this.getView().getControl(key);
        boolean isMustInput = Optional.ofNullable(fieldDefine).map(fieldDefineCurrent -> fieldDefineCurrent.getBoolean("mustInput")).orElse(Boolean.FALSE);
        fieldEdit.setMustInput(isMustInput);
    }

    private void handleControlsPosition() {
    }
}
