/*
 * Registers the name-combine listener on a FormDesigner and checks the designer actions that
 * follow creation of a "NameCombineEntity" element: the entity, thirteen segment fields, a panel,
 * then thirteen UI elements. Other tests check how the container picks the parent, the error for a
 * missing container, and that other element types produce nothing.
 */
package kd.bos.ext.form.control.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import kd.bos.form.FormShowParameter;
import kd.bos.form.FormView;
import kd.bos.form.control.FormDesigner;

public class NameCombineCreateUIElemntListenerTest {
	private FormView view;
	private FormDesigner designer;

	/**
	 * Each test gets a new view and designer, so actions from one test do not carry into the next.
	 */
	@Before
	public void setUp() {
		view = new FormView(new FormShowParameter());
		designer = new FormDesigner();
		designer.setKey("designer");
		view.addControl(designer);
		designer.addCreateUIElemntListener(new NameCombineCreateUIElemntListener(view));
	}

	@Test
	public void createsTheNameEntityAndPanelInTheDesigner() {
		Map<String, Object> container = map("Id", "c1", "ParentId", "p1", "_Type_", "FieldsetPanelAp");
		List<List<Object>> actions = create(container);
		// 28 actions = 1 entity (index 0) + 13 fields (1..13) + the panel (14) + 13 controls
		// (15..27).
		assertEquals(28, actions.size());
		Map<String, Object> entity = arg(actions, 0, 1);
		String entityId = (String) entity.get("Id");
		// Item 2 of an action is the designer method name, and argument 0 is the parent id. With a
		// FieldsetPanelAp container, the parent is the container's ParentId "p1", not its Id.
		assertEquals(Arrays.asList("createEntityElement", "p1", "NameCombineEntity"),
				Arrays.asList(actions.get(0).get(2), arg(actions, 0, 0), entity.get("_Type_")));
		List<String> ids = new ArrayList<>();
		for (int i = 1; i <= 13; i++) {
			Map<String, Object> f = arg(actions, i, 1);
			String key = (String) f.get("Key");
			ids.add((String) f.get("Id"));
			assertEquals(entityId, arg(actions, i, 0));
			assertEquals(entityId, f.get("NameEntityId"));
			assertEquals("f" + key, f.get("FieldName"));
			// I18nNameFieldId is the Base64 of the key, "_SEP_" and the field id, the same form
			// that NameSegEnum.encodeNameSegId produces.
			assertEquals(Base64.getEncoder().encodeToString((key + "_SEP_" + f.get("Id")).getBytes(StandardCharsets.UTF_8)),
					f.get("I18nNameFieldId"));
			// The control for field i sits at action i + 14, under the entity; its second argument
			// is the entity map.
			Map<String, Object> ctl = arg(actions, i + 14, 0);
			assertEquals(Arrays.asList("createUIElement", f.get("Id"), f.get("Id"), entityId, f.get("_Type_"), true, entityId),
					Arrays.asList(actions.get(i + 14).get(2), ctl.get("Id"), ctl.get("FieldId"), ctl.get("ParentId"),
							ctl.get("Type"), ctl.get("FireUpdEvt"), this.<Map<String, Object>>arg(actions, i + 14, 1).get("Id")));
		}
		// The fixed positions checked here are country at 1, name style at 2 and a combo field at
		// 6.
		Map<String, Object> country = arg(actions, 1, 1), style = arg(actions, 2, 1), title = arg(actions, 6, 1);
		assertEquals(Arrays.asList("ns_country", "44eb2b11000021ac", "ns_namestyle", "1BPLRUTRY1CU", "NameSegComboField"),
				Arrays.asList(country.get("Key"), country.get("BaseEntityId"), style.get("Key"), style.get("BaseEntityId"),
						title.get("_Type_")));
		Map<String, Object> panel = arg(actions, 14, 0);
		// assertSame: the panel action passes the caller's container map itself, not a copy.
		assertSame(container, arg(actions, 14, 1));
		// RelatedChildrenIds joins the thirteen field ids with commas, in the order the fields
		// were created.
		assertEquals(Arrays.asList(entityId, "p1", "NameCombinePanelAp", true, String.join(",", ids)), Arrays.asList(panel.get("Id"),
				panel.get("ParentId"), panel.get("_Type_"), panel.get("Collapsible"), panel.get("RelatedChildrenIds")));
	}

	@Test
	public void containerDecidesTheParent() {
		// With a FlexPanelAp container, or one with no type, the parent is the container's own Id.
		assertEquals("c1", arg(create(map("Id", "c1", "ParentId", "p1", "_Type_", "FlexPanelAp")), 0, 0));
		view.getActions().clear();
		assertEquals("c2", arg(create(map("Id", "c2")), 0, 0));
		// A null container, or one without an Id, yields only the single error notification asking
		// the user to select a node first.
		for (Map<String, Object> none : Arrays.asList(null, map("ParentId", "p1"))) {
			view.getActions().clear();
			assertEquals(Collections.singletonList(Arrays.asList("showErrorNotification", "请先选择一个节点，然后点击该控件进行创建。")),
					create(none));
		}
		view.getActions().clear();
		// Element types other than NameCombineEntity add no actions.
		designer.createUIByType(map("type", "TextField"), map("Id", "c1"));
		assertEquals(0, view.getActions().size());
	}

	/**
	 * Returns the view's live action list, so callers clear it between calls.
	 */
	private List<List<Object>> create(Map<String, Object> container) {
		designer.createUIByType(map("type", "NameCombineEntity"), container);
		return view.getActions();
	}

	@SuppressWarnings("unchecked")
	private <T> T arg(List<List<Object>> actions, int action, int index) {
		return (T) ((List<Object>) actions.get(action).get(3)).get(index);
	}

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new HashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}
}
