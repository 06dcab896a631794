/*
 * Lists the name segments of a person-name block as enum constants, together with the two
 * container entries for the panel and the entity. Each constant holds a key, a localized display
 * name, the simple class name of its element type and a preset name key. The public string
 * constants are the property names the designer listener uses in its element and entity maps.
 * Static helpers look up preset keys, build one mutable map per segment, and encode or decode a
 * Base64 segment id made from a key and an id joined by a separator.
 */
package kd.bos.ext.form.control.events;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.promptenum.MultiLangEnumBridge;
import kd.bos.ext.metadata.entity.NameCombineEntity;
import kd.bos.ext.metadata.entity.businessfield.NameSegBasedataField;
import kd.bos.ext.metadata.entity.businessfield.NameSegComboField;
import kd.bos.ext.metadata.entity.businessfield.NameSegTextField;
import kd.bos.ext.metadata.form.container.NameCombinePanelAp;
import kd.bos.util.StringUtils;

/**
 * @Description 姓名段的枚举信息
 */
public enum NameSegEnum {

    //姓名组合容器
    NC_COMBINE_PANEL("namecombineentity", new MultiLangEnumBridge("姓名详情面板","NameSegEnum_0","bos-ext-controls"), NameCombinePanelAp.class.getSimpleName(),"namecombineentity"),
    //姓名组合要素实体
    NC_COMBINE_ENTITY("namecombineentity", new MultiLangEnumBridge("姓名详情面板","NameSegEnum_0","bos-ext-controls"), NameCombineEntity.class.getSimpleName(), "namecombineentity"),
    //国家或地区
    NS_COUNTRY("ns_country", new MultiLangEnumBridge("国家或地区","NameSegEnum_1","bos-ext-controls"), NameSegBasedataField.class.getSimpleName(), "ns_country"),
    //名称格式
    NS_NAME_STYLE("ns_namestyle", new MultiLangEnumBridge("姓名格式","NameSegEnum_2","bos-ext-controls"), NameSegBasedataField.class.getSimpleName(), "ns_namestyle"),
    //首名
    NS_FIRST_NAME("ns_firstname", new MultiLangEnumBridge("首名","NameSegEnum_3","bos-ext-controls"), NameSegTextField.class.getSimpleName(), "firstname"),
    //中间名
    NS_MIDDLE_NAME("ns_middlename", new MultiLangEnumBridge("中间名","NameSegEnum_4","bos-ext-controls"), NameSegTextField.class.getSimpleName(), "middlename"),
    //末名
    NS_LAST_NAME("ns_lastname", new MultiLangEnumBridge("末名","NameSegEnum_5","bos-ext-controls"), NameSegTextField.class.getSimpleName(), "lastname"),
    //一般称谓
    NS_TITLE("ns_title", new MultiLangEnumBridge("一般称谓","NameSegEnum_6","bos-ext-controls"), NameSegComboField.class.getSimpleName(), "title"),
    //缩写
    NS_ABBR("ns_abbr", new MultiLangEnumBridge("缩写","NameSegEnum_7","bos-ext-controls"), NameSegTextField.class.getSimpleName(), "abbreviation"),
    //昵称
    NS_NICKNAME("ns_nickname", new MultiLangEnumBridge("昵称","NameSegEnum_8","bos-ext-controls"), NameSegTextField.class.getSimpleName(), "nickname"),
    //职称
    NS_POST_TITLE("ns_posttitle", new MultiLangEnumBridge("职称","NameSegEnum_9","bos-ext-controls"), NameSegComboField.class.getSimpleName(), "positionaltitle"),
    //自定义字段1
    NS_CUSTOM_FIELD1("ns_customfield1", new MultiLangEnumBridge("自定义字段1","NameSegEnum_10","bos-ext-controls"), NameSegTextField.class.getSimpleName(), "customfield1"),
    //自定义字段2
    NS_CUSTOM_FIELD2("ns_customfield2", new MultiLangEnumBridge("自定义字段2","NameSegEnum_11","bos-ext-controls"), NameSegTextField.class.getSimpleName(), "customfield2"),
    //自定义字段3
    NS_CUSTOM_FIELD3("ns_customfield3", new MultiLangEnumBridge("自定义字段3","NameSegEnum_12","bos-ext-controls"), NameSegTextField.class.getSimpleName(), "fixedtext1"),
    //自定义字段4
    NS_CUSTOM_FIELD4("ns_customfield4", new MultiLangEnumBridge("自定义字段4","NameSegEnum_13","bos-ext-controls"), NameSegTextField.class.getSimpleName(), "fixedtext2");

    /**
     * Property names used as keys in the designer element and entity maps built by
     * NameCombineCreateUIElemntListener.
     */
    public static final String ID = "Id";
    public static final String KEY = "Key";
    public static final String NAME = "Name";
    public static final String FIELD_NAME = "FieldName";
    public static final String _TYPE_ = "_Type_";
    public static final String TYPE = "Type";
    public static final String FIELD_TYPE = "FieldType";
    public static final String PARENT_ID = "ParentId";
    public static final String BASE_ENTITY_ID = "BaseEntityId";
    public static final String NAME_FIELD_ID = "I18nNameFieldId";
    public static final String I18N_NAME_KEY = "I18nNameKey";
    public static final String ENTITY_ID = "NameEntityId";
    public static final String COLLAPSIBLE = "Collapsible";
    public static final String FIRE_UPD_EVT = "FireUpdEvt";
    /**
     * Separator placed between key and id inside an encoded segment id.
     */
    private static final String SEP = "_SEP_";
    /**
     * Base entity ids assigned to the country and name-style base-data fields.
     */
    public static final String COUNTRY_MAIN_ENTITY_ID = "44eb2b11000021ac";
    public static final String NAME_STYLE_MAIN_ENTITY_ID = "1BPLRUTRY1CU";
    private final String key;
    private final MultiLangEnumBridge name;
    /**
     * Simple class name of the element type, which the listener uses as FieldType to choose the
     * field class.
     */
    private final String type;
    private final String presetNameKey;

    NameSegEnum(String key, MultiLangEnumBridge name, String type, String presetNameKey) {
        this.key = key;
        this.name = name;
        this.type = type;
        this.presetNameKey = presetNameKey;
    }

    public String getKey() {
        return key;
    }

    /**
     * Builds a new LocaleString on each call, loading the localized text at call time.
     */
    public LocaleString getName() {
        return new LocaleString(name.loadKDString());
    }

    public String getType() {
        return type;
    }

    public String getPresetNameKey() {
        return presetNameKey;
    }

    /**
     * Scans constants in declaration order and returns the first match's preset key, or "" when no
     * key matches. The panel and entity constants share both key and preset key, so either match
     * gives the same result.
     */
    public static String getPresetNameKeyByKey(String key) {
        for (NameSegEnum nameSegEnum : NameSegEnum.values()) {
            if (nameSegEnum.getKey().equals(key)) {
                return nameSegEnum.getPresetNameKey();
            }
        }
        return "";
    }

    /**
     * Returns a fresh map per segment, skipping the panel and entity constants, so the 13 segments
     * come back in declaration order. The maps are mutable, which lets callers add a generated Id.
     */
    public static List<Map<String, Object>> getNameSegList() {
        List<Map<String, Object>> nameSegList = new LinkedList<>();

        for (NameSegEnum nameSegEnum : NameSegEnum.values()) {
            if (nameSegEnum == NC_COMBINE_ENTITY || nameSegEnum == NC_COMBINE_PANEL) {
                continue;
            }
            Map<String, Object> item = new HashMap<>();
            item.put(KEY, nameSegEnum.getKey());
            item.put(NAME, nameSegEnum.getName());
            item.put(FIELD_TYPE, nameSegEnum.getType());
            nameSegList.add(item);
        }
        return nameSegList;
    }

    /**
     * Joins key and id with the separator and Base64-encodes the UTF-8 bytes; e.g. "ns_title" and
     * "abc" encode the text "ns_title_SEP_abc".
     */
    public static String encodeNameSegId(String stableKey, String id) {
        final String val = stableKey + SEP + id;
        return Base64.getEncoder().encodeToString(val.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Reverses encodeNameSegId: null or empty input, or decoded text without the separator, gives
     * an empty array; otherwise the parts split at the separator, e.g. ["ns_title", "abc"]. Input
     * that is not valid Base64 makes the decoder throw IllegalArgumentException.
     */
    public static String[] decodeNameSegId(String nameSegIdCode) {
        String[] results = new String[0];
        if (StringUtils.isEmpty(nameSegIdCode)) {
            return results;
        }
        byte[] decode = Base64.getDecoder().decode(nameSegIdCode);
        String nameStableKeyAndId = new String(decode, StandardCharsets.UTF_8);
        if (!nameStableKeyAndId.contains(SEP)) {
            return results;
        }
        return nameStableKeyAndId.split(SEP);
    }

}
