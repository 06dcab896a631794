/*
 * Checks the form-help editor and viewer against the in-memory DataStore. The editor takes its
 * form id from a nested context array, shows any stored help in the markdown control, and on save
 * writes, updates or skips an ide_formhelp record before closing. The viewer loads the record
 * named by sourceFormId. The store is cleared before each test, so records never carry from one
 * test into the next.
 */
package kd.bos.ext.form.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import com.alibaba.fastjson.JSON;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.FormShowParameter;
import kd.bos.form.FormView;
import kd.bos.orm.DataStore;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class FormHelpPluginTest {

	@Before
	public void clearStore() {
		DataStore.clear();
	}

	private static FormView openEditor(String formId) {
		FormShowParameter param = new FormShowParameter();
		param.setFormId("ide_formhelpedit");
		// The form id sits under Key in the first object of the first inner array.
		param.setCustomParam("context", JSON.parseArray("[[{\"Key\":\"" + formId + "\"}]]"));
		param.setCustomParam("itemId", "item1");
		return FormView.open(param);
	}

	private static FormView save(FormView editor, String text) {
		// The posted markdown text stands for what the user typed. It must come before the save
		// click, which reads it.
		editor.getProxy().postBack("markdownap", text);
		editor.getControl("btnsave").click();
		return editor;
	}

	private static void storeHelp(String formId, String content) {
		DynamicObject help = BusinessDataServiceHelper.newDynamicObject("ide_formhelp");
		help.set("formid", formId);
		help.set("content", content);
		BusinessDataServiceHelper.save(help.getDataEntityType(), new DynamicObject[] { help });
	}

	private static DynamicObject[] stored(String formId) {
		return DataStore.query("ide_formhelp", new QFilter("formid", "=", formId)).toArray(new DynamicObject[0]);
	}

	@Test
	public void editorSavesNewHelpAndReturnsTheViewerToTheParent() {
		FormView editor = save(openEditor("f1"), "# Help");
		assertEquals("# Help", stored("f1")[0].getString("content"));
		Map<?, ?> returned = (Map<?, ?>) editor.getReturnedData();
		assertEquals("ide_showformhelp", returned.get("value"));
		assertEquals("item1", returned.get("itemId"));
		assertTrue(editor.isClosed());
	}

	@Test
	public void editorOpensWithStoredHelpAndUpdatesChangedHelp() {
		// With no stored record the editor sends no actions. Once one exists, its first action
		// sets the markdown control's mkc property to the stored content.
		assertTrue(openEditor("f1").getActions().isEmpty());
		storeHelp("f1", "old");
		FormView editor = openEditor("f1");
		assertEquals(Arrays.asList("setFieldProperty", "markdownap", "mkc", "old"), editor.getActions().get(0));
		save(editor, "new");
		// Saving over an existing record updates it in place: f1 still has exactly one record, now
		// holding the new content.
		assertEquals(1, stored("f1").length);
		assertEquals("new", stored("f1")[0].getString("content"));
	}

	@Test
	public void blankContentSavesAndReturnsNothing() {
		// Whitespace-only text stores nothing and returns null, yet the editor still closes.
		FormView editor = save(openEditor("f1"), "  ");
		assertEquals(0, stored("f1").length);
		assertNull(editor.getReturnedData());
		assertTrue(editor.isClosed());
	}

	@Test
	public void viewerShowsTheStoredHelpOfTheSourceForm() {
		storeHelp("f1", "# Help");
		FormShowParameter param = new FormShowParameter();
		param.setFormId("ide_showformhelp");
		param.setCustomParam("sourceFormId", "f1");
		assertEquals(Arrays.asList(Arrays.asList("setFieldProperty", "markdownap", "mkc", "# Help")),
				FormView.open(param).getActions());
		// A source form with no stored help leaves the viewer with no actions.
		param.setCustomParam("sourceFormId", "f2");
		assertTrue(FormView.open(param).getActions().isEmpty());
	}
}
