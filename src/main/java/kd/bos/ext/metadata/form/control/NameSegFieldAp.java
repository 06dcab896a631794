/*
 * Validates name-segment fields while form metadata builds their runtime controls, and reports
 * problems through addBuildError rather than by throwing. createRuntimeControl first checks this
 * control's own binding to an I18nNameField. It then uses a stamp in a shared distributed cache so
 * that three form-wide checks run once per form version instead of once per name-segment control.
 * Those checks look for combine entities that share one name key, complex-mode I18nNameFields that
 * no combine entity binds, and a hidden name-style item. The base field control is returned
 * afterwards in every case.
 */
package kd.bos.ext.metadata.form.control;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.stream.Collectors;

import kd.bos.cache.CacheFactory;
import kd.bos.cache.DistributeSessionlessCache;
import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.ext.form.control.events.NameSegEnum;
import kd.bos.ext.metadata.NameSegField;
import kd.bos.ext.metadata.entity.NameCombineEntity;
import kd.bos.ext.metadata.entity.businessfield.I18nNameField;
import kd.bos.ext.metadata.entity.businessfield.NameSegBasedataField;
import kd.bos.form.field.FieldEdit;
import kd.bos.metadata.entity.EntityItem;
import kd.bos.metadata.entity.commonfield.Field;
import kd.bos.metadata.form.control.FieldAp;

public class NameSegFieldAp extends FieldAp {

    /**
     * Static, so every instance of this class reads and writes the same stamp key.
     */
    private static DistributeSessionlessCache cache = CacheFactory.getCommonCacheFactory()
            .getDistributeSessionlessCache();
    private static final String SAME_PAGE_VERSION_DATE = "same_page_version_date";
    /**
     * Passed as the expiry on each put, so a stored stamp lapses on its own after that period.
     */
    private static final int CACHE_TIME = 5;

    private String relatedParentId;

    @SimplePropertyAttribute
    public String getRelatedParentId() {
        return relatedParentId;
    }

    public void setRelatedParentId(String relatedParentId) {
        this.relatedParentId = relatedParentId;
    }

    @Override
    public FieldEdit createRuntimeControl() {
        Field<?> field = this.getField();

        // Only a NameSegBasedataField gets this per-control check; any other field goes straight
        // to the cache stamp.
        if (field instanceof NameSegBasedataField) {
            String nameFieldId = ((NameSegBasedataField) field).getI18nNameFieldId();
            // Index 0 of the decoded array is the stable key and index 1 is an item id, which is
            // how nameStyleMustNotBeHidden reads it too.
            String[] stableKeyAndId = NameSegEnum.decodeNameSegId(nameFieldId);
            String stableKey = stableKeyAndId[0];

            if (NameSegEnum.NS_NAME_STYLE.getKey().equals(stableKey)) {
                // 1、国际姓名的姓名属性必填
                String i18nNameKey = ((NameSegField) field).getI18nNameKey();
                // A missing key is reported, but the scan below still runs; with a null key,
                // equals never matches a non-null item key, so the scan adds nothing.
                if (i18nNameKey == null) {
                    this.addBuildError(2, "i18nNameKey", ResManager.loadKDString(
                            "“国际姓名”控件的姓名属性必填。", "NameSegFieldAp_0", "bos-ext-controls", new Object[0]));
                }

                // 2、姓名（姓名模式）简单模式不支持绑定“国际姓名”控件
                this.formMetadata.getEntityMetadata().getItems().forEach(item -> {
                    if (item.getKey().equals(i18nNameKey)) {
                        if (item instanceof I18nNameField && ((I18nNameField) item).isSimpleModeId()) {
                            this.addBuildError(2, "simpleModeId", ResManager.loadKDString(
                                    "“姓名”控件简单模式不支持绑定“国际姓名”控件，请关闭简单模式或从“国际姓名”控件解除绑定关系。",
                                    "NameSegFieldAp_1", "bos-ext-controls", new Object[0]));
                        }
                    }
                });
            }
        }

        // 同一页面版本在一次构建中只做一次整体校验
        String cacheValue = ((String) cache.get(SAME_PAGE_VERSION_DATE));
        // Form-level part of the stamp, built from the merge version and the modify time and
        // ending in '@'; the control id is appended when it is stored.
        String willBeSaveCacheValue = formMetadata.getMergeVersion() + formMetadata.getModifyDate().getTime() + "@";
        // The stamp, stored before the checks run, names this control, so other controls on the
        // same form skip them; reaching this control again means the form is built anew.
        if (cacheValue == null || !cacheValue.startsWith(willBeSaveCacheValue)
                || cacheValue.equals(willBeSaveCacheValue + getId())) {
            // Example with controls A and B on one form version whose stamp prefix is S@: A finds
            // no stamp, stores S@A and runs the checks. B then sees S@A, which starts with S@ and
            // is not S@B, so B skips them. The stamp is stored before the checks run, so it stays
            // in place even if a check throws.
            cache.put(SAME_PAGE_VERSION_DATE, willBeSaveCacheValue + getId(), CACHE_TIME);
            // The three checks are independent: each reads the whole form and adds its own errors.
            this.hasDiffNameCombineEntityBindingOnSameI18nNameField();
            this.nameControlComplexModeAndHasNotBeenBind();
            this.nameStyleMustNotBeHidden();
        }

        return super.createRuntimeControl();
    }

    /**
     * For each NameSegFieldAp on the form, decodes its field's id. When the stable key is the
     * name-style key, it looks up the item with the decoded id and reports an error if that item
     * is hidden. The cast assumes that each such control holds a NameSegField. Several controls
     * pointing at the same hidden item each add one error.
     */
    private void nameStyleMustNotBeHidden() {
        this.formMetadata.getItems().forEach(item -> {
            if (item instanceof NameSegFieldAp) {
                Field<?> field = ((NameSegFieldAp) item).getField();
                NameSegField nameSegField = (NameSegField) field;
                String i18nNameFieldId = nameSegField.getI18nNameFieldId();
                String[] stableKeyAndId = NameSegEnum.decodeNameSegId(i18nNameFieldId);

                String stableKey = stableKeyAndId[0];
                String id = stableKeyAndId[1];

                if (NameSegEnum.NS_NAME_STYLE.getKey().equals(stableKey)) {
                    if (this.formMetadata.getItem(id).isHidden()) {
                        this.addBuildError(2, "nameSegStyle",
                                ResManager.loadKDString("姓名格式不允许隐藏。", "NameSegFieldAp_2", "bos-ext-controls", new Object[0]));
                    }

                }
            }
        });
    }

    /**
     * Groups the key of each NameCombineEntity under the name key its segments carry, then reports
     * every name key shared by two or more entities. With one entity or none there is nothing to
     * compare, so the method returns before building the map.
     */
    private void hasDiffNameCombineEntityBindingOnSameI18nNameField() {
        List<EntityItem<?>> items = this.formMetadata.getEntityMetadata().getItems();
        List<EntityItem<?>> nameCombineEntityList = items.stream().filter(item -> item instanceof NameCombineEntity)
                .collect(Collectors.toList());
        if (nameCombineEntityList.size() <= 1) {
            return;
        }

        // A LinkedList keeps the entity keys in item order, so an error lists them in form order.
        // Example: e1 and e2 both resolving to n give {n=[e1, e2]}, and one error names e1,e2 and
        // n.
        Map<String/* i18nNameKey */, List<String/* entityKey */>> i18nNameKeyEntityKeyListMap = new HashMap<>();

        nameCombineEntityList.forEach(item -> {
            NameCombineEntity nameCombineEntity = (NameCombineEntity) item;

            // The key is read from any one child, assuming all children of one entity share it; an
            // entity that holds none directly reads it from a segment field that points to it by id.
            List<EntityItem<?>> panelContainsItems = nameCombineEntity.getItems();
            if (panelContainsItems.isEmpty()) {
                panelContainsItems = items.stream().filter(nameSegItem -> nameSegItem instanceof NameSegField
                        && nameCombineEntity.getId().equals(((NameSegField) nameSegItem).getNameEntityId()))
                        .collect(Collectors.toList());
            }
            String i18nNameKey = panelContainsItems.stream().findAny()
                    .map(nameSegField -> ((NameSegField) nameSegField).getI18nNameKey()).orElse(null);

            // HashMap accepts a null key, so entities whose key cannot be resolved are grouped
            // together under null; two of them are reported with null as the name key.
            List<String> list = i18nNameKeyEntityKeyListMap.computeIfAbsent(i18nNameKey, k -> new LinkedList<>());
            list.add(nameCombineEntity.getKey());
        });

        i18nNameKeyEntityKeyListMap.forEach((k, v) -> {
            if (v.size() > 1) {
                StringJoiner joiner = new StringJoiner(",");
                v.forEach(joiner::add);
                addBuildError(2, "i18nNameId", String.format(

                        ResManager.loadKDString(
                                "两个或以上“国际姓名”控件绑定同一个“多语言文本/文本/姓名”控件。 “国际姓名”：%1$s， “多语言文本/文本/姓名”：%2$s，请移除重复绑定。",
                                "NameSegFieldAp_3", "bos-ext-controls", new Object[0])

                        , joiner.toString(), k));
            }
        });
    }

    /**
     * Collects the name key bound by each NameCombineEntity, resolved as in the method above, and
     * the keys of I18nNameFields that are not in simple mode. It then reports every complex-mode
     * key that no entity binds, all in one comma-joined error. It returns early when the form has
     * no I18nNameField.
     */
    private void nameControlComplexModeAndHasNotBeenBind() {
        // 复杂模式的姓名控件必须被某个国际姓名控件关联

        List<EntityItem<?>> items = this.formMetadata.getEntityMetadata().getItems();

        List<EntityItem<?>> nameCombineEntityList = items.stream().filter(item -> item instanceof NameCombineEntity)
                .collect(Collectors.toList());

        List<EntityItem<?>> nameControlList = items.stream().filter(item -> item instanceof I18nNameField)
                .collect(Collectors.toList());

        if (nameControlList.size() <= 0) {
            return;
        }

        List<String> nameCombineEntityHasKeyList = new ArrayList<>();
        // 1、国际姓名所关联的姓名控件标识
        nameCombineEntityList.forEach(item -> {
            NameCombineEntity nameCombineEntity = (NameCombineEntity) item;
            List<EntityItem<?>> panelContainsItems = nameCombineEntity.getItems();
            if (panelContainsItems.isEmpty()) {
                String nameCombineEntityId = nameCombineEntity.getId();
                panelContainsItems = items.stream()
                        .filter(nameSegItem -> nameSegItem instanceof NameSegField
                                && nameCombineEntityId.equals(((NameSegField) nameSegItem).getNameEntityId()))
                        .collect(Collectors.toList());
            }
            String i18nNameKey = panelContainsItems.stream().findAny()
                    .map(nameSegField -> ((NameSegField) nameSegField).getI18nNameKey()).orElse(null);
            // An entity whose key cannot be resolved adds null, which matches no non-null field
            // key, so that entity binds nothing.
            nameCombineEntityHasKeyList.add(i18nNameKey);
        });
        // 2、复杂模式的姓名控件
        List<String> complexModeKeyList = new ArrayList<>();
        nameControlList.forEach(item -> {
            I18nNameField i18nNameField = (I18nNameField) item;
            if (!i18nNameField.isSimpleModeId()) {
                complexModeKeyList.add(i18nNameField.getKey());
            }
        });
        // Example: complex-mode keys [a, b] with bound keys [b] leave [a], which gives one error
        // naming a.
        List<String> notBindList = complexModeKeyList.stream()
                .filter(item -> !nameCombineEntityHasKeyList.contains(item)).collect(Collectors.toList());
        if (notBindList.size() > 0) {
            StringJoiner joiner = new StringJoiner(",");
            notBindList.forEach(joiner::add);
            addBuildError(2, "simpleModeId",
                    String.format(
                            ResManager.loadKDString("姓名：%s，使用复杂模式需关联“国际姓名”控件。",
                                    "NameSegFieldAp_4", "bos-ext-controls", new Object[0]),
                            joiner.toString()));
        }

    }
}
