/*
 * Builds a grid scene container and a message carousel from their descriptors onto one FormView,
 * then checks the ordered list of client actions. Listeners append what they receive into that
 * same list, so one assertion checks event order and action order together. The helpers m, inv and
 * u build the expected action shapes, and every control uses the key "k".
 */
package kd.bos.ext.form.container;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import java.util.EventObject;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import kd.bos.ext.metadata.form.container.GridContainerAp;
import kd.bos.ext.metadata.form.container.MessageCarouselContainerAp;
import kd.bos.ext.metadata.form.container.MessageCarouselFlexPanelAp;
import kd.bos.form.FormShowParameter;
import kd.bos.form.FormView;
import kd.bos.form.control.Control;
import kd.bos.form.control.events.*;
import kd.bos.metadata.form.ControlAp;

/** The grid scene container and the message carousel on a form view. */
public class ContainersTest {
	/**
	 * JUnit makes a new instance for each test method, so every test starts with a fresh view and
	 * an empty action list.
	 */
	private final FormView view = new FormView(new FormShowParameter());
	/** What the client got, with what the listeners saw put in between, in order. */
	private final List<List<Object>> seen = view.getActions();

	/**
	 * The key is set before the runtime control is built, so it carries "k". The cast is
	 * unchecked, and the caller's target type picks T.
	 */
	@SuppressWarnings("unchecked")
	private <T extends Control> T on(ControlAp<?> ap) {
		ap.setKey("k");
		T c = (T) ap.buildRuntimeControl();
		view.addControl(c);
		return c;
	}

	/**
	 * Reads arguments as key/value pairs. An odd count throws ArrayIndexOutOfBoundsException at
	 * kv[i + 1], and a repeated key keeps its last value.
	 */
	static Map<String, Object> m(Object... kv) {
		Map<String, Object> map = new HashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			map.put((String) kv[i], kv[i + 1]);
		}
		return map;
	}

	/**
	 * Expected invokeControlMethod action: key "k", the method name, then a one-element argument
	 * list.
	 */
	static List<Object> inv(String method, Object arg) {
		return asList("invokeControlMethod", "k", method, asList(arg));
	}

	/**
	 * Expected "u" update action. For example, u("layout", "L") gives ["addAction", "u", {layout:
	 * L, k: k}].
	 */
	static List<Object> u(Object... kv) {
		Map<String, Object> p = m(kv);
		p.put("k", "k");
		return asList("addAction", "u", p);
	}

	/**
	 * One listener serves both container types. The before event is logged under "before", and the
	 * item event under its item key, each with the event's parameter map.
	 */
	private void listenItems(Control c) {
		ItemClickListener l = new ItemClickListener() {
			public void beforeItemClick(BeforeItemClickEvent e) {
				seen.add(asList("before", e.getParamsMap()));
			}

			public void itemClick(ItemClickEvent e) {
				seen.add(asList(e.getItemKey(), e.getParamsMap()));
			}
		};
		// Anything that is not a GridContainer is cast to MessageCarouselContainer, so any other
		// control type here would throw ClassCastException.
		if (c instanceof GridContainer) {
			((GridContainer) c).addItemClickListener(l);
		} else {
			((MessageCarouselContainer) c).addItemClickListener(l);
		}
	}

	@Test
	public void gridSceneContainer() {
		GridContainerAp ap = new GridContainerAp();
		ap.setGridLayout("L0");
		GridContainer c = on(ap);
		// Only the layout was set, yet the descriptor also carries cols 12 and rowHeight 210,
		// which come from the descriptor's defaults.
		assertEquals(m("key", "k", "type", "gridcontainer", "layout", "L0", "cols", 12, "rowHeight", 210),
				ap.createControl());
		listenItems(c);
		List<Map<String, Object>> cards = asList(m("cardId", "c0"));
		HashMap<String, Object> cfg = new HashMap<>();
		c.setDesignMode(true);
		c.setIsDefaultVisible(true);
		c.setLayout("L");
		c.addCards(cards);
		// A null form id reaches the client as an empty formId string.
		c.addCard(null, "c1", cfg);
		c.delCard("c1");
		c.triggerContainer();
		c.addCard("L");
		c.edit();
		c.refresh();
		c.switchScheme("s");
		c.setDefaultScheme("s");
		c.deleteScheme("s");
		c.save("L");
		c.saveAsSchemeType("t", "L");
		c.editEnd("L", true);
		c.editCancel();
		c.deleteCard("c2");
		c.trigger();
		List<Object> lay = u("layout", "L");
		// setDesignMode sends canEdit, and setLayout sends a "u" layout update. save,
		// saveAsSchemeType and editEnd each send that layout update first, and editEnd then sends
		// canEdit false. deleteCard sends both an invokeControlMethod and a direct action, while
		// the other scheme methods send only a direct action, with null where there is no
		// argument.
		assertEquals(asList(u("canEdit", true), u("setDefaultVisible", true), lay, inv("addCard", cards),
				inv("addCard", m("formId", "", "cardId", "c1", "config", cfg)), inv("deleteCard", m("cardId", "c1")),
				inv("trigger", m()), asList("addCard", m("layout", "L")), asList("edit", null),
				asList("refresh", null), asList("switchScheme", m("schemeId", "s")),
				asList("setDefaultScheme", m("schemeId", "s")), asList("deleteScheme", m("schemeId", "s")), lay,
				asList("save", m("layout", "L")), lay, asList("saveAsSchemeType", m("layout", "L", "type", "t")), lay,
				asList("editEnd", m("layout", "L", "isSetDefault", true)), u("canEdit", false),
				asList("editCancel", null), inv("deleteCard", m("cardId", "c2")),
				asList("deleteCard", m("cardId", "c2")), asList("trigger", null)), seen);
		// Clearing the list lets reset's differently shaped action sit at index 0.
		seen.clear();
		c.reset("L");
		Map<?, ?> r = (Map<?, ?>) seen.get(0).get(2);
		// reset uses "InvokeControlMethod" with a capital I, plus a map holding key, methodname
		// and an args array, unlike the list shape built by inv.
		assertEquals(asList("InvokeControlMethod", "k", "reset"), asList(seen.get(0).get(1), r.get("key"), r.get("methodname")));
		assertEquals(m("layout", "L"), ((Object[]) r.get("args"))[0]);
	}

	@Test
	public void messageCarousel() {
		MessageCarouselContainerAp ap = new MessageCarouselContainerAp();
		ap.setSpeed(500);
		ap.setShowDots("true");
		MessageCarouselContainer c = on(ap);
		assertEquals(m("key", "k", "type", "messagecarouselcontainer", "speed", 500, "showDots", "true"),
				ap.createControl());
		assertEquals("messagecarouselflexpanel", new MessageCarouselFlexPanelAp().createControl().get("type"));
		listenItems(c);
		c.addClickListener(new ClickListener() {
			public void beforeClick(BeforeClickEvent e) {
				seen.add(asList("beforeRow", e.getParamsMap()));
			}

			public void click(EventObject e) {
				seen.add(asList("row", ((ClickEvent) e).getParamsMap()));
			}
		});
		List<Map<String, Object>> data = asList(m("title", "t"));
		// setData is sent as a "u" update carrying the list.
		c.setData(data);
		// A field click sends no action. The before event comes first, then the item event, whose
		// item key is null, both with rowKey 0 and fieldId "f1".
		c.carouselFieldClick(0, "f1");
		// A row click goes to the click listener: beforeRow first, then row, both with rowKey 1.
		c.carouselRowClick(1);
		Map<String, Object> field = m("rowKey", 0, "fieldId", "f1");
		assertEquals(asList(u("data", data), asList("before", field), asList(null, field),
				asList("beforeRow", m("rowKey", 1)), asList("row", m("rowKey", 1))), seen);
	}

	@Test
	public void cancelInBeforeEventStopsTheClick() {
		MessageCarouselContainer c = on(new MessageCarouselContainerAp());
		listenItems(c);
		c.addItemClickListener(new ItemClickListener() {
			public void beforeItemClick(BeforeItemClickEvent e) {
				e.setCancel(true);
			}
		});
		c.addClickListener(new ClickListener() {
			public void beforeClick(BeforeClickEvent e) {
				seen.add(asList("beforeRow"));
				e.setCancel(true);
			}

			public void click(EventObject e) {
				seen.add(asList("row"));
			}
		});
		c.carouselFieldClick(2, "f");
		c.carouselRowClick(2);
		assertEquals(asList(asList("before", m("rowKey", 2, "fieldId", "f")), asList("beforeRow")), seen);
	}
}
