/*
 * Adds a prefilled person-name block to a form designer when the dropped element's type is
 * NameCombineEntity. createUIByType filters on that type, and handleNameCombine builds a
 * NameCombineEntity and a NameCombinePanelAp that share one generated id. fillNameCombine then
 * adds one field and one matching control per name segment from NameSegEnum, and each field and
 * its control also share an id. Each object is then turned into a property map and passed to the
 * FormDesigner in a set order: the entity, then its fields, then the panel, then each segment
 * control inside the panel.
 */
package kd.bos.ext.form.control.events;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.StringJoiner;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.ext.metadata.entity.NameCombineEntity;
import kd.bos.ext.metadata.entity.businessfield.NameSegBasedataField;
import kd.bos.ext.metadata.entity.businessfield.NameSegComboField;
import kd.bos.ext.metadata.entity.businessfield.NameSegTextField;
import kd.bos.ext.metadata.form.container.NameCombinePanelAp;
import kd.bos.ext.metadata.form.control.NameSegFieldAp;
import kd.bos.ext.utils.NameControlUtil;
import kd.bos.form.IFormView;
import kd.bos.form.control.FormDesigner;
import kd.bos.form.control.events.CreateUIByTypeEvent;
import kd.bos.form.control.events.CreateUIElemntListener;
import kd.bos.id.ID;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.metadata.entity.EntityItem;
import kd.bos.metadata.entity.commonfield.Field;
import kd.bos.metadata.form.ControlAp;
import kd.bos.metadata.form.control.FieldAp;
import kd.bos.util.StringUtils;

/**
 * @Description 姓名要素到表单设计器创建
 */
public class NameCombineCreateUIElemntListener implements CreateUIElemntListener {

    private static final Log LOGGER = LogFactory.getLog(NameCombineCreateUIElemntListener.class);

    /**
     * Key in the event's element-type map whose value is compared with NameCombineEntity's simple
     * name.
     */
    private static final String TYPE = "type";

    /**
     * View used only to show the error notification when no container node is selected.
     */
    private IFormView view;

    public IFormView getView() {
        return view;
    }

    public void setView(IFormView view) {
        this.view = view;
    }

    public NameCombineCreateUIElemntListener(IFormView view) {
        this.view = view;
    }

    @Override
    public void createUIByType(CreateUIByTypeEvent e) {
        // Only element types named NameCombineEntity are handled; any other type is ignored here.
        Map<String, Object> elementType = e.getElementType();
        if (NameCombineEntity.class.getSimpleName().equals(elementType.get(TYPE))) {
            handleNameCombine(e);
        }
    }

    /**
     * The generated id becomes the id of both the combine entity and its panel, and
     * fillNameCombine uses it as the parent id of every segment control.
     */
    private void handleNameCombine(CreateUIByTypeEvent e) {
        String entityId = ID.genStringId();
        // A missing container or missing property gives an empty string rather than null, so the
        // emptiness checks below cover both cases.
        String containerId = Optional.ofNullable(e.getContainer()).map(container -> container.get(NameSegEnum.ID)).map(Object::toString).orElse("");
        String containerParentId = Optional.ofNullable(e.getContainer()).map(container -> container.get(NameSegEnum.PARENT_ID)).map(Object::toString).orElse("");
        String containerType = Optional.ofNullable(e.getContainer()).map(container->container.get(NameSegEnum._TYPE_)).map(Object::toString).orElse("");
        // With no parent id, or when the selected container is a FlexPanelAp, the entity and panel
        // are attached to the container itself rather than to its parent.
        if (StringUtils.isEmpty(containerParentId) || "FlexPanelAp".equals(containerType)) {
            containerParentId = containerId;
        }
        // This check runs after the parent fallback above, so an empty container id stops creation
        // with a message even if a parent id was present.
        if (StringUtils.isEmpty(containerId)) {
            getView().showErrorNotification(ResManager.loadKDString("请先选择一个节点，然后点击该控件进行创建。", "NameCombineCreateUIElemntListener_0", "bos-ext-controls"));
            return;
        }
        NameCombineEntity nameCombineEntity = createNameCombineEntity(entityId, containerParentId);
        NameCombinePanelAp nameCombinePanelAp = createNameCombinePanelAp(entityId, containerParentId);
        nameCombinePanelAp.setEntityId(nameCombineEntity.getId());
        FormDesigner designer = (FormDesigner)e.getSource();
        fillNameCombine(nameCombinePanelAp, nameCombineEntity, entityId);
        List<EntityItem<?>> nameSegFieldList = nameCombineEntity.getItems();
        // The combine entity is created in the designer under the container parent before its
        // fields, which are created under the entity's id.
        handEntityInvoke(designer, containerParentId, nameCombineEntity);
        nameSegFieldList.forEach(nameSegField -> handEntityInvoke(designer, nameCombineEntity.getId(), nameSegField));
        List<ControlAp<?>> nameSegFieldApList = nameCombinePanelAp.getItems();
        StringJoiner idJoiner = new StringJoiner(",");
        nameSegFieldApList.forEach(nameSegFieldAp -> idJoiner.add(nameSegFieldAp.getId()));
        // Records the ids of all segment controls as one comma-separated string, e.g.
        // "id1,id2,...", in the order of NameSegEnum.getNameSegList, which gives 13 segments.
        nameCombinePanelAp.setRelatedChildrenIds(idJoiner.toString());
        // The panel is created inside the original container map with type NameCombineEntity,
        // which marks it collapsible in handElementUIInvoke.
        handElementUIInvoke(designer, nameCombinePanelAp, e.getContainer());
        nameSegFieldApList.forEach( nameSegFieldAp -> {
            // The panel map is rebuilt for each segment and serves as the container map for that
            // segment's control.
            Map<String, Object> nameCombinePanelApMap = NameControlUtil.controlApToMap("DynamicFormModel", nameCombinePanelAp);

            String type;
            // Control type follows the same segment-to-type mapping as the NameSegEnum constants:
            // title and post title are combo fields, country and name style are base-data fields,
            // and every other segment is a text field.
            if (NameSegEnum.NS_POST_TITLE.getKey().equals(nameSegFieldAp.getKey()) ||
                    NameSegEnum.NS_TITLE.getKey().equals(nameSegFieldAp.getKey())) {
                type = NameSegComboField.class.getSimpleName();
            } else if(NameSegEnum.NS_COUNTRY.getKey().equals(nameSegFieldAp.getKey()) ||
                    NameSegEnum.NS_NAME_STYLE.getKey().equals(nameSegFieldAp.getKey())) {
                type = NameSegBasedataField.class.getSimpleName();
            } else {
                type = NameSegTextField.class.getSimpleName();
            }
            // Segment controls are passed a non-empty type that differs from the combine type, so
            // each receives FireUpdEvt = true.
            handElementUIInvoke(designer, nameSegFieldAp, nameCombinePanelApMap, type);
        });
    }

    private NameCombinePanelAp createNameCombinePanelAp(String entityId, String containerId) {
        NameCombinePanelAp nameCombinePanelAp = new NameCombinePanelAp();
        nameCombinePanelAp.setId(entityId);
        nameCombinePanelAp.setKey(NameSegEnum.NC_COMBINE_PANEL.getKey());
        nameCombinePanelAp.setName(NameSegEnum.NC_COMBINE_PANEL.getName());
        nameCombinePanelAp.setParentId(containerId);
        return nameCombinePanelAp;
    }

    private NameCombineEntity createNameCombineEntity(String entityId, String containerId) {
        NameCombineEntity nameCombineEntity = new NameCombineEntity();
        nameCombineEntity.setId(entityId);
        nameCombineEntity.setName(NameSegEnum.NC_COMBINE_ENTITY.getName());
        nameCombineEntity.setKey(NameSegEnum.NC_COMBINE_ENTITY.getKey());
        nameCombineEntity.setParentId(containerId);
        return nameCombineEntity;
    }

    /**
     * Overload used for the panel; its type is NameCombineEntity, so the panel gets Collapsible =
     * true.
     */
    private void handElementUIInvoke(FormDesigner designer, ControlAp<?> controlAp, Map<String, Object> containerMap) {
        handElementUIInvoke(designer, controlAp, containerMap, NameSegEnum.NC_COMBINE_ENTITY.getType());
    }

    /**
     * Converts the control to its designer property map, overrides Type when one is given, and
     * adds Collapsible for the combine panel or FireUpdEvt for any other control before asking the
     * designer to create it.
     */
    private void handElementUIInvoke(FormDesigner designer, ControlAp<?> controlAp, Map<String, Object> containerMap, String type) {
        Map<String, Object> elementAp = NameControlUtil.controlApToMap("DynamicFormModel", controlAp);
        if (StringUtils.isNotEmpty(type)) {
            elementAp.put(NameSegEnum.TYPE, type);
        }
        if (type.equals(NameSegEnum.NC_COMBINE_ENTITY.getType())) {
            elementAp.put(NameSegEnum.COLLAPSIBLE, Boolean.TRUE);
        }
        else {
            elementAp.put(NameSegEnum.FIRE_UPD_EVT, Boolean.TRUE);
        }
        designer.createUIElement(elementAp, containerMap);
    }

    /**
     * Builds the designer's entity property map for the combine entity or one of its segment
     * fields and registers it under containerId.
     */
    private void handEntityInvoke(FormDesigner designer, String containerId, EntityItem<?> entityItem) {
        // Id, key, name and parent id are common to every item; the checks below add type-specific
        // properties.
        Map<String, Object> entityItemMap = new HashMap<>(16);
        entityItemMap.put(NameSegEnum.ID, entityItem.getId());
        entityItemMap.put(NameSegEnum.KEY, entityItem.getKey());
        entityItemMap.put(NameSegEnum.NAME, entityItem.getName().getLocaleValue());
        entityItemMap.put(NameSegEnum.PARENT_ID, entityItem.getParentId());

        // Segment fields also carry a Base64 id made from key and id, e.g. key "ns_title" and id
        // "X" give the Base64 form of "ns_title_SEP_X".
        if (!(entityItem instanceof NameCombineEntity)) {
            entityItemMap.put(NameSegEnum.NAME_FIELD_ID, NameSegEnum.encodeNameSegId(entityItem.getKey(),entityItem.getId()));
        }

        // Fields carry their column name; the combine entity instead carries its own class name as
        // both _Type_ and FieldType.
        if (entityItem instanceof Field) {
            entityItemMap.put(NameSegEnum.FIELD_NAME, ((Field<?>) entityItem).getFieldName());
        }
        else if (entityItem instanceof NameCombineEntity) {
            entityItemMap.put(NameSegEnum._TYPE_, NameCombineEntity.class.getSimpleName());
            entityItemMap.put(NameSegEnum.FIELD_TYPE, NameCombineEntity.class.getSimpleName());
        }
        // Each segment field type records its own class name, an empty I18nNameKey and its parent
        // id, which is the combine entity's id, as NameEntityId; base-data fields also record
        // their base entity id.
        if (entityItem instanceof NameSegBasedataField) {
            entityItemMap.put(NameSegEnum.BASE_ENTITY_ID, ((NameSegBasedataField) entityItem).getBaseEntityId());
            entityItemMap.put(NameSegEnum.FIELD_TYPE, NameSegBasedataField.class.getSimpleName());
            entityItemMap.put(NameSegEnum._TYPE_, NameSegBasedataField.class.getSimpleName());
            entityItemMap.put(NameSegEnum.I18N_NAME_KEY, StringUtils.getEmpty());
            entityItemMap.put(NameSegEnum.ENTITY_ID, entityItem.getParentId());
        }
        else if (entityItem instanceof NameSegTextField) {
            entityItemMap.put(NameSegEnum.FIELD_TYPE, NameSegTextField.class.getSimpleName());
            entityItemMap.put(NameSegEnum._TYPE_, NameSegTextField.class.getSimpleName());
            entityItemMap.put(NameSegEnum.I18N_NAME_KEY, StringUtils.getEmpty());
            entityItemMap.put(NameSegEnum.ENTITY_ID, entityItem.getParentId());
        }
        else if (entityItem instanceof NameSegComboField) {
            entityItemMap.put(NameSegEnum.FIELD_TYPE, NameSegComboField.class.getSimpleName());
            entityItemMap.put(NameSegEnum._TYPE_, NameSegComboField.class.getSimpleName());
            entityItemMap.put(NameSegEnum.I18N_NAME_KEY, StringUtils.getEmpty());
            entityItemMap.put(NameSegEnum.ENTITY_ID, entityItem.getParentId());
        }
        designer.createEntityElement(containerId, entityItemMap);
    }

    /**
     * For each segment a fresh id is generated and shared by the field, its control and the
     * control's field id, so they stay linked in the designer.
     */
    private void fillNameCombine(NameCombinePanelAp nameCombinePanelAp, NameCombineEntity nameCombineEntity, String containerId) {
        List<Map<String, Object>> nameSegList = NameSegEnum.getNameSegList();
        for (Map<String, Object> nameSeg : nameSegList) {
            nameSeg.put(NameSegEnum.ID, ID.genStringId());
            nameSeg.put(NameSegEnum.KEY, nameSeg.get(NameSegEnum.KEY));

            Field<?> nameSegField = createNameSegField(nameSeg);
            // Each field is parented to the combine entity and each control to containerId, which
            // is the panel id.
            nameSegField.setParentId(nameCombineEntity.getId());
            nameCombineEntity.getItems().add(nameSegField);

            FieldAp nameSegFieldAp = createNameSegFieldAp(nameSeg, containerId, nameSegField);
            nameCombinePanelAp.getItems().add(nameSegFieldAp);
        }
    }

    private FieldAp createNameSegFieldAp(Map<String, Object> nameSegMap, String parentId, Field<?> nameSegField) {
        NameSegFieldAp fieldAp = new NameSegFieldAp();
        fieldAp.setId(nameSegMap.get(NameSegEnum.ID).toString());
        fieldAp.setKey(nameSegMap.get(NameSegEnum.KEY).toString());
        fieldAp.setName((LocaleString) nameSegMap.get(NameSegEnum.NAME));
        fieldAp.setFieldId(nameSegMap.get(NameSegEnum.ID).toString());
        fieldAp.setParentId(parentId);
        fieldAp.setField(nameSegField);
        // The related parent id is the same panel id as the parent id.
        fieldAp.setRelatedParentId(parentId);
        return fieldAp;
    }

    /**
     * Creates the field class named by the segment's FieldType and copies id, key and localized
     * name from the segment map.
     */
    private Field<?> createNameSegField(Map<String, Object> nameSegMap) {
        String fieldType = nameSegMap.get(NameSegEnum.FIELD_TYPE).toString();
        Field<?> field = null;
        switch (fieldType) {
            case "NameSegTextField":
                field = new NameSegTextField();
                break;
            case "NameSegComboField":
                field = new NameSegComboField();
                break;
            case "NameSegBasedataField":
                field = new NameSegBasedataField();
                // Base-data segments select their base entity by key: country and name style each
                // use their own constant id.
                if (NameSegEnum.NS_COUNTRY.getKey().equals(nameSegMap.get(NameSegEnum.KEY))) {
                    ((NameSegBasedataField) field).setBaseEntityId(NameSegEnum.COUNTRY_MAIN_ENTITY_ID);
                } else if (NameSegEnum.NS_NAME_STYLE.getKey().equals(nameSegMap.get(NameSegEnum.KEY))) {
                    ((NameSegBasedataField) field).setBaseEntityId(NameSegEnum.NAME_STYLE_MAIN_ENTITY_ID);
                }
                break;
            // getNameSegList yields only the three type names above, so this branch is not reached
            // from fillNameCombine.
            default:
                break;
        }
        assert field != null;
        field.setId(nameSegMap.get(NameSegEnum.ID).toString());
        field.setKey(nameSegMap.get(NameSegEnum.KEY).toString());
        field.setName((LocaleString) nameSegMap.get(NameSegEnum.NAME));
        // The column name is "f" followed by the key, e.g. "ns_title" gives "fns_title".
        field.setFieldName("f" + nameSegMap.get(NameSegEnum.KEY));
        return field;
    }
}
