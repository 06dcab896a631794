/*
 * Drives the custom-control config dialog through FormView. Each test opens it with a fixed item
 * id, meta type and property name, plus a value given as JSON text, as a list of key/value maps or
 * as null. It then clicks btnok and checks the returned map, the notifications sent and whether
 * the view closed.
 */
package kd.bos.ext.form.plugin;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.FormShowParameter;
import kd.bos.form.FormView;

public class CustomerCtrlConfigPluginTest {
	/**
	 * Only the value parameter differs between cases. The other three are fixed strings that come
	 * back unchanged in the returned map.
	 */
	private static FormView open(Object value) {
		FormShowParameter p = new FormShowParameter();
		p.setFormId("ide_customctrlconfig");
		p.setCustomParam("itemId", "i1");
		p.setCustomParam("metaType", "t");
		p.setCustomParam("propertyName", "p");
		p.setCustomParam("value", value);
		return FormView.open(p);
	}

	private static Map<String, String> row(String key, String value) {
		Map<String, String> m = new HashMap<>();
		m.put("key", key);
		m.put("value", value);
		return m;
	}

	@Test
	public void okReturnsTheRowsAndCloses() {
		// The value arrives as JSON text. The second entry shows up as row 1 of entryentity with
		// fkey b, so rows keep input order.
		FormView v = open("[{\"key\":\"a\",\"value\":\"1\"},{\"key\":\"b\",\"value\":\"2\"}]");
		List<DynamicObject> rows = v.getModel().getEntryEntity("entryentity");
		assertEquals("b", rows.get(1).getString("fkey"));
		v.getControl("btnok").click();

		Map<String, Object> expected = new HashMap<>();
		expected.put("itemId", "i1");
		expected.put("metaType", "t");
		expected.put("propertyName", "p");
		Map<String, String> a = row("a", "1"), b = row("b", "2");
		// Each returned row carries an extra _Type_ entry of ConfigItem beside key and value, so
		// the expected maps add it.
		a.put("_Type_", "ConfigItem");
		b.put("_Type_", "ConfigItem");
		expected.put("value", Arrays.asList(a, b));
		assertEquals(expected, v.getReturnedData());
		assertTrue(v.isClosed());
	}

	@Test
	public void duplicateOrBlankRowsKeepDialogOpenAndNoRowsReturnNoValue() {
		// Two rows share key a, so the first click sends the duplicate-name notification as action
		// 0. Renaming row 1 to b with a blank value then sends the empty name-or-value
		// notification as action 1. Each failing click adds one action, and the dialog stays open
		// with nothing returned.
		FormView v = open(Arrays.asList(row("a", "1"), row("a", "2")));
		v.getControl("btnok").click();
		assertEquals(Arrays.asList("showErrorNotification", "属性名不允许重复。"), v.getActions().get(0));
		v.getModel().setValue("fkey", "b", 1);
		v.getModel().setValue("fvalue", " ", 1);
		v.getControl("btnok").click();
		assertEquals(Arrays.asList("showErrorNotification", "属性名或属性值不允许为空。"), v.getActions().get(1));
		assertFalse(v.isClosed());
		assertNull(v.getReturnedData());

		// With a null value, OK still closes the dialog, and the returned map simply has no value
		// key.
		v = open(null);
		v.getControl("btnok").click();
		assertFalse(((Map<?, ?>) v.getReturnedData()).containsKey("value"));
		assertEquals("i1", ((Map<?, ?>) v.getReturnedData()).get("itemId"));
		assertTrue(v.isClosed());
	}
}
