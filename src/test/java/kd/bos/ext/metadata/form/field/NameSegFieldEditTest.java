/*
 * Exercises the name segment edits at runtime on a bill built by open(). The bill has a name field
 * (I18nNameField or MuliLangTextField) and a name panel: country and namestyle are basedata
 * segments, title a combo, and first, last and nick names text. seed() fills DataStore with
 * countries, name configs and formats before each test; reset() clears the store, public
 * parameters and languages afterwards. The cases cover several behaviours: composing the name in
 * the format's field order, choosing the default country and its format, how the format sets
 * visibility, must-input, captions and combo items, the mobile popup round trip, and when the name
 * field is enabled.
 */
package kd.bos.ext.metadata.form.field;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.ext.form.control.events.NameSegEnum;
import kd.bos.ext.metadata.NameSegField;
import kd.bos.ext.metadata.entity.NameCombineEntity;
import kd.bos.ext.metadata.entity.businessfield.I18nNameField;
import kd.bos.ext.metadata.entity.businessfield.NameSegBasedataField;
import kd.bos.ext.metadata.entity.businessfield.NameSegComboField;
import kd.bos.ext.metadata.entity.businessfield.NameSegTextField;
import kd.bos.form.BindingContext;
import kd.bos.form.CloseCallBack;
import kd.bos.form.FormShowParameter;
import kd.bos.form.FormView;
import kd.bos.form.MobileFormShowParameter;
import kd.bos.form.ShowType;
import kd.bos.form.field.ComboItem;
import kd.bos.form.field.FieldEdit;
import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.entity.MainEntity;
import kd.bos.metadata.entity.commonfield.Field;
import kd.bos.metadata.entity.commonfield.MuliLangTextField;
import kd.bos.metadata.form.FormMetadata;
import kd.bos.metadata.form.control.FieldAp;
import kd.bos.orm.DataStore;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.inte.InteServiceHelper;
import kd.bos.servicehelper.parameter.SystemParamServiceHelper;

public class NameSegFieldEditTest {
	private static final String FORMAT = "cts_nameconfigformat";
	private DynamicObject fmtA, fmtB, fmtC;

	/** Countries 1000001 (formats A default, B), 2 (C default), 3 disabled; A: lastname, firstname, title. */
	@Before
	public void seed() {
		DataStore.clear();
		// With no defaultcountry parameter, country 1000001 is the one a new bill gets. Country 3
		// is disabled.
		DynamicObject a = rec("bd_country", "id", 1000001L, "enable", "1");
		DynamicObject b = rec("bd_country", "id", 2L, "enable", "1");
		rec("bd_country", "id", 3L, "enable", "0");
		DynamicObject cfgA = rec("cts_nameconfig"), cfgB = rec("cts_nameconfig");
		// Config A lists lastname, firstname, title in that order, and this order drives the
		// composed name. Only lastname is must-input, with the custom caption Surname.
		cfgA.getDynamicObjectCollection("fields").addAll(Arrays.asList(
				rec(null, "fieldKey", "lastname", "fieldName", "Last", "customerTag", "Surname", "mustInput", true),
				rec(null, "fieldKey", "firstname", "fieldName", "First"),
				rec(null, "fieldKey", "title", "fieldName", "Title", "comboValues", "Mr,Ms")));
		// Config B lists only firstname. Formats B and C both use it.
		cfgB.getDynamicObjectCollection("fields").add(rec(null, "fieldKey", "firstname"));
		fmtA = rec(FORMAT, "country", a, "isdefault", true, "nameconfig", cfgA);
		fmtB = rec(FORMAT, "country", a, "isdefault", false, "nameconfig", cfgB);
		fmtC = rec(FORMAT, "country", b, "isdefault", true, "nameconfig", cfgB);
	}

	@After
	public void reset() {
		DataStore.clear();
		SystemParamServiceHelper.clearPublicParameters();
		InteServiceHelper.setEnabledLangs("zh_CN");
		RequestContext.get().setLang("zh_CN");
	}

	/**
	 * Reads alternating key and value arguments. A null entity gives an unsaved row, used for a
	 * config's fields collection.
	 */
	private static DynamicObject rec(String entity, Object... kv) {
		DynamicObject o = new DynamicObject(new DynamicObjectType(entity));
		for (int i = 0; i < kv.length; i += 2) {
			o.set((String) kv[i], kv[i + 1]);
		}
		if (entity != null) {
			DataStore.save(entity, o);
		}
		return o;
	}

	/** The user's bill: name field "name", a name panel bound to it: country, namestyle, text and combo segments. */
	private static FormView open(Field<?> nameField, FormShowParameter p) {
		FormMetadata fm = new FormMetadata();
		fm.setEntityMetadata(new EntityMetadata());
		MainEntity root = new MainEntity();
		root.setId("bill");
		root.setKey("bill");
		fm.getEntityMetadata().addItem(root);
		add(fm, nameField, "name", "bill");
		NameCombineEntity nce = new NameCombineEntity();
		nce.setId("nce");
		nce.setKey("namecombineentity");
		nce.setParentId("bill");
		nce.setI18nNameId("name");
		fm.getEntityMetadata().addItem(nce);
		// Only country, namestyle, title and the first, last and nick name constants get a field.
		// Every other NameSegEnum constant is skipped.
		for (NameSegEnum e : NameSegEnum.values()) {
			Field<?> f = e == NameSegEnum.NS_COUNTRY || e == NameSegEnum.NS_NAME_STYLE ? new NameSegBasedataField()
					: e == NameSegEnum.NS_TITLE ? new NameSegComboField()
					: Arrays.asList("ns_firstname", "ns_lastname", "ns_nickname").contains(e.getKey()) ? new NameSegTextField() : null;
			if (f != null) {
				// Drops the three-character prefix, e.g. ns_firstname gives firstname, used as
				// both the field's id and key.
				String key = e.getKey().substring(3);
				((NameSegField) f).setNameEntityId("nce");
				((NameSegField) f).setI18nNameFieldId(NameSegEnum.encodeNameSegId(e.getKey(), key));
				add(fm, f, key, "nce");
			}
		}
		return FormView.open(fm, p, null);
	}

	private static void add(FormMetadata fm, Field<?> f, String key, String parent) {
		f.setId(key);
		f.setKey(key);
		f.setParentId(parent);
		fm.getEntityMetadata().addItem(f);
		FieldAp ap = new FieldAp();
		ap.setKey(key);
		ap.setField(f);
		fm.getItems().add(ap);
	}

	/**
	 * Binds a single control; in these tests that is what recomposes the name.
	 */
	private static void bind(FormView view, String key) {
		((FieldEdit) view.getControl(key)).bindData(new BindingContext(view.getModel().getDataEntity()));
	}

	/**
	 * Actions are stored as lists, so an expected action must match the exact list of its name and
	 * arguments.
	 */
	private static boolean sent(FormView view, Object... action) {
		return view.getActions().contains(Arrays.asList(action));
	}

	@Test
	public void segmentsBoundWriteTheNameInTheFormatsOrder() {
		FormView view = open(new I18nNameField(), new FormShowParameter());
		// Setting segments alone leaves name unchanged. Binding a segment composes it in format
		// A's order, last name before first, joined by a space.
		view.getModel().setValue("firstname", "John");
		view.getModel().setValue("lastname", "Smith");
		bind(view, "firstname");
		assertEquals("Smith John", view.getModel().getValue("name"));
		// Title follows firstname in format A, so it is appended. The title combo is also made
		// inputable.
		view.getModel().setValue("title", "Mr");
		bind(view, "title");
		assertEquals("Smith John Mr", view.getModel().getValue("name"));
		assertTrue(sent(view, "setFieldProperty", "title", "inputable", true));
	}

	@Test
	public void unlistedSegmentEmptySegmentsAndMultiLanguageName() {
		FormView view = open(new I18nNameField(), new FormShowParameter());
		// nickname is not among format A's fields, so binding it composes only Smith.
		view.getModel().setValue("lastname", "Smith");
		view.getModel().setValue("nickname", "Jo");
		bind(view, "nickname");
		assertEquals("Smith", view.getModel().getValue("name"));
		// Clearing the segments and rebinding the whole view leaves Smith in place, so an
		// all-empty composition does not overwrite the name.
		view.getModel().setValue("lastname", "");
		view.getModel().setValue("nickname", null);
		view.bindData();
		assertEquals("Smith", view.getModel().getValue("name"));

		// With two enabled languages and a multi-language text name field, the composed name is
		// written into each enabled language.
		InteServiceHelper.setEnabledLangs("zh_CN", "en_US");
		view = open(new MuliLangTextField(), new FormShowParameter());
		view.getModel().setValue("firstname", "Li");
		bind(view, "firstname");
		LocaleString name = (LocaleString) view.getModel().getValue("name");
		assertEquals("Li", name.getItem("zh_CN"));
		assertEquals("Li", name.getItem("en_US"));
	}

	@Test
	public void newBillTakesDefaultCountryAndItsFormat() {
		FormView view = open(new I18nNameField(), new FormShowParameter());
		// A new bill gets country 1000001 and that country's default format A, not B.
		assertEquals(1000001L, ((DynamicObject) view.getModel().getValue("country")).getPkValue());
		assertSame(fmtA, view.getModel().getValue("namestyle"));
		// Format A sets the segments: namestyle and lastname must-input, lastname shown, nickname
		// hidden, firstname not must-input.
		assertTrue(sent(view, "setFieldProperty", "namestyle", "mi", true));
		assertTrue(sent(view, "setVisible", true, Collections.singletonList("lastname")));
		assertTrue(sent(view, "setVisible", false, Collections.singletonList("nickname")));
		assertTrue(sent(view, "setFieldProperty", "lastname", "mi", true));
		assertTrue(sent(view, "setFieldProperty", "firstname", "mi", false));
		// A segment's caption is customerTag when set (Surname) and otherwise fieldName (First).
		assertTrue(sent(view, "updateControlMetadata", "lastname", Collections.singletonMap("caption", new LocaleString("Surname"))));
		assertTrue(sent(view, "updateControlMetadata", "firstname", Collections.singletonMap("caption", new LocaleString("First"))));
		// Gathers the values from every items action sent for title. They equal the comma-split
		// comboValues Mr,Ms.
		List<?> items = view.getActions().stream().filter(a -> a.subList(0, 3).equals(Arrays.asList("setFieldProperty", "title", "items")))
				.flatMap(a -> ((List<?>) a.get(3)).stream()).map(i -> ((ComboItem) i).getValue()).collect(Collectors.toList());
		assertEquals(Arrays.asList("Mr", "Ms"), items);

		NameSegBasedataFieldEdit style = view.getControl("namestyle"), country = view.getControl("country");
		// The namestyle lookup is filtered to the current country's formats, A and B. The country
		// lookup has no filters.
		assertEquals(Arrays.asList(fmtA, fmtB), DataStore.query(FORMAT, style.getQFilters().toArray(new QFilter[0])));
		assertTrue(country.getQFilters().isEmpty());
		ListSelectedRowCollection rows = new ListSelectedRowCollection();
		rows.add(new ListSelectedRow(2L));
		CloseCallBack cb = new CloseCallBack();
		cb.setControlKey("country");
		// Picking country 2 through the lookup's close callback switches the country and resets
		// namestyle to that country's default format C.
		view.closedCallBack(cb, rows);
		assertSame(fmtC, view.getModel().getValue("namestyle"));
		assertEquals(2L, ((DynamicObject) view.getModel().getValue("country")).getPkValue());
	}

	@Test
	public void defaultCountryOnlyWhenEnabledAndNotAllowedEmpty() {
		Map<String, Object> param = new HashMap<>();
		SystemParamServiceHelper.setPublicParameter("defaultcountry", param);
		param.put("id", 2L);
		assertSame(fmtC, open(new I18nNameField(), new FormShowParameter()).getModel().getValue("namestyle"));
		// defaultcountry 2 gives format C. Ids 3 (disabled) and 99 (no record) leave country and
		// format empty, and then firstname is hidden.
		for (long id : new long[] { 3L, 99L }) {
			param.put("id", id);
			FormView view = open(new I18nNameField(), new FormShowParameter());
			assertNull(view.getModel().getValue("country"));
			assertNull(view.getModel().getValue("namestyle"));
			assertTrue(sent(view, "setVisible", false, Collections.singletonList("firstname")));
		}
		param.put("id", 2L);
		FormShowParameter p = new FormShowParameter();
		// isNSCountryAllowedNull true leaves country empty even when the parameter names an
		// enabled country.
		p.setCustomParam("isNSCountryAllowedNull", true);
		assertNull(open(new I18nNameField(), p).getModel().getValue("country"));
	}

	@Test
	public void mobileClickOpensNamePopupAndTakesItsValues() {
		FormView view = open(new I18nNameField(), new MobileFormShowParameter());
		view.getModel().setValue("firstname", "John");
		view.getModel().setValue("lastname", "");
		// On mobile, clicking name opens cts_name_mobile floating. keyMap maps popup keys to bill
		// fields, with ns_country and ns_namestyle for the basedata segments. valueMap holds only
		// non-empty values: country and format as primary keys, plus firstname but not the blank
		// lastname.
		view.getControl("name").click();
		FormShowParameter shown = view.getShownForms().get(0);
		assertEquals("cts_name_mobile", shown.getFormId());
		assertEquals(ShowType.Floating, shown.getOpenStyle().getShowType());
		Map<String, Object> keyMap = new HashMap<>();
		for (String k : new String[] { "firstname", "lastname", "nickname", "title" }) {
			keyMap.put(k, k);
		}
		keyMap.put("ns_country", "country");
		keyMap.put("ns_namestyle", "namestyle");
		Map<String, Object> valueMap = new HashMap<>();
		valueMap.put("ns_country", 1000001L);
		valueMap.put("ns_namestyle", fmtA.getPkValue());
		valueMap.put("firstname", "John");
		assertEquals(keyMap, shown.getCustomParam("keyMap"));
		assertEquals(valueMap, shown.getCustomParam("valueMap"));
		assertEquals("name", shown.getCustomParam("key"));

		Map<String, Object> returned = new HashMap<>();
		returned.put("lastname", "Doe");
		returned.put("country", 2L);
		// The popup returns values keyed by bill field. The callback writes them back, loading
		// country 2 as a record from its primary key.
		view.closedCallBack(shown.getCloseCallBack(), returned);
		assertEquals("Doe", view.getModel().getValue("lastname"));
		assertEquals(2L, ((DynamicObject) view.getModel().getValue("country")).getPkValue());
	}

	@Test
	public void desktopEnablesOnlyInSimpleModeAndOpensNoPopup() {
		I18nNameField simple = new I18nNameField();
		simple.setSimpleModeId(true);
		// On desktop the name field is enabled only in simple mode. Otherwise it is disabled, and
		// clicking it opens no form. A mobile view sends no setEnable at all.
		assertTrue(sent(open(simple, new FormShowParameter()), "setEnable", true, Collections.singletonList("name")));
		FormView view = open(new I18nNameField(), new FormShowParameter());
		assertTrue(sent(view, "setEnable", false, Collections.singletonList("name")));
		view.getControl("name").click();
		assertTrue(view.getShownForms().isEmpty());
		FormView mobile = open(new I18nNameField(), new MobileFormShowParameter());
		assertFalse(mobile.getActions().stream().anyMatch(a -> "setEnable".equals(a.get(0))));
	}
}
