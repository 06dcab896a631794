/*
 * Builds a name-panel metadata fixture that other tests reuse, then checks what the runtime
 * derives from it. nameMetadata makes a root entity with a split table, an I18nNameField and a
 * NameCombineEntity panel. addPanel gives the panel four segment fields (text, combo and two
 * basedata), each wired to the panel and carrying an encoded segment id. The test registers the
 * root into a DynamicObjectType, then checks several results: field order, the segment key list on
 * both the name property and its server editor, the basedata entity ids, the panel's borrowed
 * table data, its tree nodes and each field's editor map.
 */
package kd.bos.ext.metadata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.property.BasedataProp;
import kd.bos.ext.form.control.events.NameSegEnum;
import kd.bos.ext.metadata.entity.NameCombineEntity;
import kd.bos.ext.metadata.entity.businessfield.I18nNameField;
import kd.bos.ext.metadata.entity.businessfield.NameSegBasedataField;
import kd.bos.ext.metadata.entity.businessfield.NameSegComboField;
import kd.bos.ext.metadata.entity.businessfield.NameSegTextField;
import kd.bos.ext.metadata.entity.property.I18nNameProp;
import kd.bos.ext.metadata.form.field.I18nNameFieldEdit;
import kd.bos.metadata.AbstractElement;
import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.entity.MainEntity;
import kd.bos.metadata.entity.SplitTable;
import kd.bos.metadata.entity.commonfield.Field;

public class NameMetadataTest {
	/**
	 * These are the segment keys in panel order. Index i pairs with field id prefix+i in addPanel,
	 * so reordering this list changes which field class gets which key.
	 */
	static final List<String> SEGS = Arrays.asList("ns_firstname", "ns_title", "ns_country", "ns_namestyle");

	/** Root "bill" (table t_bill), name field "nf" (key "name") and panel "ce" bound to it, segments ce0..ce3. */
	public static EntityMetadata nameMetadata() {
		EntityMetadata em = new EntityMetadata();
		MainEntity root = init(new MainEntity(), "root", "bill", null);
		root.setTableName("t_bill");
		root.getSplitTables().add(new SplitTable("t_bill_a"));
		em.addItem(root);
		em.addItem(init(new I18nNameField(), "nf", "name", "root"));
		addPanel(em, "ce", "nf");
		return em;
	}

	public static void addPanel(EntityMetadata em, String id, String nameFieldId) {
		// The panel's key is nc_ plus its id, so panel ce gets nc_ce. Its parent is always root.
		NameCombineEntity ce = init(new NameCombineEntity(), id, "nc_" + id, "root");
		ce.setName(new LocaleString("panel"));
		ce.setI18nNameId(nameFieldId);
		em.addItem(ce);
		// The field classes line up with SEGS by index: 0 text (ns_firstname), 1 combo (ns_title),
		// 2 and 3 basedata (ns_country, ns_namestyle).
		Field<?>[] segs = { new NameSegTextField(), new NameSegComboField(), new NameSegBasedataField(), new NameSegBasedataField() };
		for (int i = 0; i < segs.length; i++) {
			// Segment ids are the panel id plus the index, e.g. ce0..ce3, each parented to the
			// panel. The encoded id pairs the segment key with that field id.
			init(segs[i], id + i, SEGS.get(i), id);
			((NameSegField) segs[i]).setNameEntityId(id);
			((NameSegField) segs[i]).setI18nNameFieldId(NameSegEnum.encodeNameSegId(SEGS.get(i), id + i));
			em.addItem(segs[i]);
		}
	}

	/**
	 * Returns its argument typed as passed, so callers can nest it, as in addItem(init(new
	 * I18nNameField(), ...)).
	 */
	public static <T extends AbstractElement> T init(T e, String id, String key, String parentId) {
		e.setId(id);
		e.setKey(key);
		e.setParentId(parentId);
		return e;
	}

	@Test
	public void nameMetadataBuildsItsRuntime() {
		EntityMetadata em = nameMetadata();
		DynamicObjectType dt = new DynamicObjectType("bill");
		em.getRootEntity().registerProperty(dt);
		// Registration keeps item order: the name field's key comes first, then the four segment
		// keys.
		List<String> all = new ArrayList<>(Arrays.asList("name"));
		all.addAll(SEGS);
		assertEquals(all, new ArrayList<>(dt.getAllFields().keySet()));
		assertEquals(SEGS, ((I18nNameProp) dt.getProperty("name")).getNameSegKeyList());
		assertEquals(SEGS, ((I18nNameFieldEdit) field(em, "nf").getServerEditor()).getNameSegKeyList());
		for (int i = 0; i < SEGS.size(); i++) {
			NameSegField prop = (NameSegField) dt.getProperty(SEGS.get(i));
			// Each segment property points back at the name key and carries the same encoded id
			// that addPanel set.
			assertEquals(Arrays.asList("name", NameSegEnum.encodeNameSegId(SEGS.get(i), "ce" + i)),
					Arrays.asList(prop.getI18nNameKey(), prop.getI18nNameFieldId()));
		}
		// The fixture sets no base entity ids, so these come from the basedata segment code
		// itself.
		assertEquals("44eb2b11000021ac", ((BasedataProp) dt.getProperty("ns_country")).getBaseEntityId());
		assertEquals("1BPLRUTRY1CU", ((BasedataProp) dt.getProperty("ns_namestyle")).getBaseEntityId());

		NameCombineEntity ce = (NameCombineEntity) em.getItemById("ce");
		// The panel has no table of its own. It reports the root's table name and the very same
		// split-table list object.
		assertEquals("t_bill", ce.getTableName());
		assertSame(em.getRootEntity().getSplitTables(), ce.getSplitTables());
		assertNull(ce.getFilterControlType());
		List<Map<String, Object>> nodes = ce.createEntityTreeNodes(true, 0, false);
		// The tree holds one node for the panel, with four child items, one per segment.
		assertEquals(Arrays.asList(1, 4), Arrays.asList(nodes.size(), ((List<?>) nodes.get(0).get("Items")).size()));

		assertEquals("i18nname", field(em, "nf").createEditor().get("type"));
		Map<String, Object> text = field(em, "ce0").createEditor();
		Map<String, Object> combo = field(em, "ce1").createEditor();
		Map<String, Object> country = field(em, "ce2").createEditor();
		// In the editor maps, the text segment has encrypt true, the combo has maxlength 50, and
		// the country basedata repeats its base entity id.
		assertEquals(Arrays.asList("namesegtext", true, "namesegcombo", 50, "namesegbasedata", "44eb2b11000021ac"),
				Arrays.asList(text.get("type"), text.get("encrypt"), combo.get("type"), combo.get("maxlength"),
						country.get("type"), country.get("baseEntityId")));
	}

	private static Field<?> field(EntityMetadata em, String id) {
		return (Field<?>) em.getItemById(id);
	}
}
