/*
 * Builds each extension control from its descriptor on a FormView and checks two things: the
 * descriptor map sent to the client, and the ordered actions the runtime control's methods send.
 * Listener callbacks are collected in got. Further tests check that defaults are left out of
 * descriptors, that blank or empty inputs send nothing, and that getData reads posted-back values.
 */
package kd.bos.ext.form.control;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;

import kd.bos.entity.AnchorItems;
import kd.bos.entity.ConfigItem;
import kd.bos.entity.CtlSchemaInfo;
import kd.bos.entity.ListboxItem;
import kd.bos.entity.LittleKStatus;
import kd.bos.entity.MarkdownLinkData;
import kd.bos.entity.TileItem;
import kd.bos.ext.form.control.events.*;
import kd.bos.ext.form.dto.MapSelectPointOption;
import kd.bos.ext.metadata.form.container.GridContainerAp;
import kd.bos.ext.metadata.form.container.MessageCarouselContainerAp;
import kd.bos.ext.metadata.form.control.*;
import kd.bos.form.FormShowParameter;
import kd.bos.form.FormView;
import kd.bos.form.control.Control;
import kd.bos.form.control.SuspendButtonPosition;
import kd.bos.form.control.events.*;
import kd.bos.metadata.entity.commonfield.DropdownItem;
import kd.bos.metadata.form.ControlAp;
import kd.bos.servicehelper.ISVServiceHelper;

/** Each control's descriptor and its runtime control on a form view. */
public class ControlsTest {
	/**
	 * A fresh view for every test, since JUnit makes a new instance per test method. got holds
	 * whatever listeners receive.
	 */
	private final FormView view = new FormView(new FormShowParameter());
	private final List<Object> got = new ArrayList<>();

	/**
	 * The ISV info is reached through a static call, so the id that customControl changes to
	 * "dev1" is set back to "isv" after every test.
	 */
	@After
	public void resetDeveloper() {
		ISVServiceHelper.getISVInfo().setId("isv");
	}

	/**
	 * The key is set before building so the runtime control carries it. Controls sharing a view in
	 * one test need distinct keys.
	 */
	@SuppressWarnings("unchecked")
	private <T extends Control> T on(ControlAp<?> ap, String key) {
		ap.setKey(key);
		T c = (T) ap.buildRuntimeControl();
		view.addControl(c);
		return c;
	}

	private <T extends Control> T on(ControlAp<?> ap) {
		return on(ap, "k");
	}

	/**
	 * Values are cast to V without a check, so a wrong type only fails where the value is later
	 * used.
	 */
	@SuppressWarnings("unchecked")
	static <V> Map<String, V> m(Object... kv) {
		Map<String, V> map = new HashMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			map.put((String) kv[i], (V) kv[i + 1]);
		}
		return map;
	}

	/**
	 * Expected setFieldProperty action on key "k".
	 */
	static List<Object> sp(String prop, Object value) {
		return asList("setFieldProperty", "k", prop, value);
	}

	/**
	 * With no arguments, for example inv("getAddress"), the argument list is empty.
	 */
	static List<Object> inv(String method, Object... args) {
		return asList("invokeControlMethod", "k", method, asList(args));
	}

	static List<Object> act(String name, Object param) {
		return asList("addAction", name, param);
	}

	/**
	 * Compares the whole action list in order, so any extra, missing or reordered action fails.
	 */
	private void sent(List<?>... expected) {
		assertEquals(asList(expected), view.getActions());
	}

	/**
	 * Produces the descriptor map without building a runtime control.
	 */
	private static Map<String, Object> desc(ControlAp<?> ap) {
		ap.setKey("k");
		return ap.createControl();
	}

	@Test
	public void anchorBar() {
		AnchorControlAp ap = new AnchorControlAp();
		AnchorItems item = new AnchorItems("Base", "f1");
		ap.setDirection(1);
		ap.setItems(item);
		ap.setFoldable(true);
		AnchorControl c = on(ap);
		assertEquals(m("key", "k", "type", "anchorcontrol", "direction", 1, "items", item, "foldable", true),
				ap.createControl());
		c.addItems(asList(item));
		c.setHighlight(true);
		// addItems sends the list as "items", and setHighlight sends "hl".
		sent(sp("items", asList(item)), sp("hl", true));
	}

	@Test
	public void appPortal() {
		AppStartedAp ap = new AppStartedAp();
		AppStarted c = on(ap);
		assertEquals("appstarted", ap.createControl().get("type"));
		c.addGetMoreListener(new AppStartedListener() {
			public void getMore(AppStartedEvent e) {
				got.add(e.getSource());
				got.add(e.getParams());
			}
		});
		c.setData("[{\"ai\":\"1\"}]");
		assertEquals("[{\"ai\":\"1\"}]", c.getData());
		Map<String, Object> more = m("tab", "all");
		c.getMore(more);
		// getMore passes the control as source and the same map instance to the listener.
		assertEquals(asList(c, more), got);
		// setData sends its string as "v", and getData returns it without a postback.
		sent(sp("v", "[{\"ai\":\"1\"}]"));
	}

	@Test
	public void media() {
		VideoAp ap = new VideoAp();
		ap.setFileSource("a.mp4");
		ap.setAutoPlay(true);
		Video v = on(ap);
		assertEquals(m("key", "k", "type", "video", "src", "a.mp4", "autoPlay", true), ap.createControl());
		AudioAp au = new AudioAp();
		assertTrue(on(au, "au") instanceof Audio);
		assertEquals("audio", au.createControl().get("type"));
		v.setSrc("b.mp4");
		v.play();
		v.pause();
		v.updateCurrentTime(5);
		// play and pause both call the client method "play", with true or false. updateCurrentTime
		// widens 5 to the Long 5L; an Integer 5 would not be equal to it.
		sent(sp("src", "b.mp4"), inv("play", true), inv("play", false),
				act("u", m("k", "k", "config", m("currentTime", 5L))));
	}

	@Test
	public void commonFunctions() {
		CommonFunctionControlAp ap = new CommonFunctionControlAp();
		CommonFunctionControl c = on(ap);
		assertEquals("commonfunctioncontrol", ap.createControl().get("type"));
		c.addItemClickListener(new CommonFunctionItemClickListener() {
			public void itemClick(CommonFunctionItemClickEvent e) {
				got.add(e.getArgs());
			}
		});
		Map<String, Object> args = m("id", "f1");
		c.itemClick(args);
		// itemClick passes its map straight through as the event's args.
		assertEquals(asList(args), got);
	}

	@Test
	public void countdown() {
		CountDownAp ap = new CountDownAp();
		ap.setCountDownMask("m1");
		ap.setCountdownShowDay(true);
		ap.setCountdownTimeColor("#000000");
		CountDown c = on(ap);
		assertEquals(m("key", "k", "type", "countdown", "mask", "m1", "cts", 1, "ctsd", true, "ctsm", 1, "ctbgc",
				"#FB2323", "cttc", "#000000"), ap.createControl());
		c.addCountDownListener(new CountDownListener() {
			public void onCountDownEnd(CountDownEvent e) {
				got.add(e.getSource());
			}
		});
		c.setDuration(60);
		c.pause();
		c.start();
		c.onCountDownEnd();
		// start is sent as pause false. onCountDownEnd sends no action and only notifies the
		// listener.
		sent(inv("setDuration", 60), inv("pause", true), inv("pause", false));
		assertEquals(asList(c), got);
	}

	@SuppressWarnings("unchecked")
	@Test
	public void customControl() {
		// The developer id set here shows up as the schema's isv in the descriptor; the After
		// method restores it.
		ISVServiceHelper.getISVInfo().setId("dev1");
		CustomControlAp<CustomControl> ap = new CustomControlAp<>();
		ap.setCtlSchema("sch");
		ap.setConfigItems(asList(m("key", "a", "value", "1")));
		ap.setId("id1");
		CustomControl c = on(ap);
		Map<String, Object> d = ap.createControl();
		CtlSchemaInfo s = (CtlSchemaInfo) d.get("schemaInfo");
		// The schema name repeats the schema id, and the version is an empty string.
		assertEquals(asList("sch", "sch", "dev1", ""), asList(s.getSchemaId(), s.getName(), s.getIsv(), s.getVersion()));
		ConfigItem ci = ((List<ConfigItem>) d.get("ci")).get(0);
		assertEquals(asList("customcontrol", "a", "1"), asList(d.get("type"), ci.getKey(), ci.getValue()));
		c.setData("{\"n\":1}");
		assertEquals("{\"n\":1}", c.getData());
		List<Map<String, String>> items = asList(m("key", "b", "value", "2"));
		c.setConfigItems(items);
		// The runtime client config includes schemaInfo and id but not the config items, which are
		// sent by setConfigItems under "ci".
		assertEquals(m("key", "k", "type", "customcontrol", "schemaInfo", s, "id", "id1"), c.createClientConfig());
		sent(sp("v", "{\"n\":1}"), sp("ci", items));
	}

	@Test
	public void helpCentre() {
		HelpCenterAp ap = new HelpCenterAp();
		HelpCenter c = on(ap);
		assertEquals("helpcenter", ap.createControl().get("type"));
		c.setData("[]");
		c.activeTag("card/temp");
		assertEquals("[]", c.getData());
		// activeTag calls the client method setSelectCode with the tag path.
		sent(sp("v", "[]"), inv("setSelectCode", "card/temp"));
	}

	@Test
	public void listbox() {
		ListboxAp ap = new ListboxAp();
		Listbox c = on(ap);
		// The descriptor holds "dr" even when it is null.
		assertEquals(m("key", "k", "type", "listbox", "dr", null), ap.createControl());
		c.addListboxClickListener(new ListboxClickListener() {
			public void listboxClick(ListboxEvent e) {
				got.add(e.getItemId());
			}
		});
		c.addListboxItemClickListener(new ListboxItemClickListener() {
			public void listboxItemClick(String itemId) {
				got.add("item " + itemId);
			}
		});
		List<ListboxItem> items = asList(new ListboxItem("i1", "One"));
		c.addItems(items);
		c.listboxClick("i1");
		c.listboxItemClick("i2");
		c.activeItem("i1");
		// listboxClick reaches the ListboxClickListener as an event with the item id.
		// listboxItemClick passes the bare id string to the item listener.
		assertEquals(asList("i1", "item i2"), got);
		// activeItem is sent as its own addAction, carrying the key and activeItemId, not as a
		// field property.
		sent(sp("boxitems", items), act("activeListboxItem", m("key", "k", "activeItemId", "i1")));
	}

	@Test
	public void littleK() {
		LittleKAp ap = new LittleKAp();
		ap.setIntervalTime(3);
		LittleK c = on(ap);
		// The descriptor includes kstatus "silent" and wa true, which were not set here.
		assertEquals(m("key", "k", "type", "littlek", "kstatus", "silent", "itime", 3, "wa", true), ap.createControl());
		// Called before any listener is added, so it leaves nothing in got, and got ends up
		// holding c only once.
		c.onProgress();
		c.addProgressListener(new ProgresssListener() {
			public void onProgress(ProgressEvent e) {
				got.add(e.getSource());
			}
		});
		c.onProgress();
		c.start();
		c.stop();
		c.stopWithStatus(new LittleKStatus("success"));
		assertEquals(asList(c), got);
		// stop and stopWithStatus both send run false; stopWithStatus then sends updateStatus with
		// the status text.
		sent(inv("run", true), inv("run", false), inv("run", false), inv("updateStatus", "success"));
	}

	@Test
	public void map() {
		MapControlAp ap = new MapControlAp();
		ap.setGrow("1");
		ap.setShowSearchBox(true);
		MapControl c = on(ap);
		assertEquals(m("key", "k", "type", "mapcontrol", "gr", "1", "showSearchBox", true), ap.createControl());
		c.addSelectListener(new MapSelectListener() {
			public void select(MapSelectEvent e) {
				got.add(e.getPoint());
			}
		});
		MapSelectPointOption p = new MapSelectPointOption(113.9, 22.5);
		c.selectPoint(p);
		c.selectPoint(asList(p));
		c.selectAddress("A");
		c.selectAddress(asList("A", "B"));
		c.getAddress();
		c.executeCustomEvent("js");
		Map<String, Object> point = m("lng", 1.0);
		c.select(point);
		assertEquals(asList(point), got);
		sent(inv("selectPoint", p), inv("selectPoint", asList(p)), inv("selectAddress", m("detailAddress", "A")),
				inv("selectAddress", m("detailAddress", asList("A", "B"))), inv("getAddress"),
				inv("executeCustomEvent", "js"));
	}

	@Test
	public void markdown() {
		MarkdownAp ap = new MarkdownAp();
		Markdown c = on(ap);
		assertEquals(m("key", "k", "type", "markdown", "model", 0), ap.createControl());
		c.setText("# t");
		assertEquals("# t", c.getText());
		List<MarkdownLinkData> links = asList(new MarkdownLinkData("t", "/x"));
		c.setLinkData(links);
		c.setModelType(Markdown.Preview);
		// The descriptor's model starts at 0, and setModelType(Markdown.Preview) sends 1.
		sent(sp("mkc", "# t"), sp("mkld", links), sp("model", 1));
	}

	@Test
	public void suspendButton() {
		SuspendButtonAp ap = new SuspendButtonAp();
		ap.setFloatPos(9);
		ap.setPinned(true);
		ap.setOffsetV("10");
		ap.setOffsetH("20");
		ap.setTextBtnIcon("kdfont");
		ap.setShowTitle(true);
		SuspendButton c = on(ap);
		assertEquals(m("key", "k", "type", "suspendbutton", "fp", 9, "pd", true, "ov", "10", "oh", "20", "fontClass",
				"kdfont", "sti", true), ap.createControl());
		List<DropdownItem> items = asList(new DropdownItem("a", "A"));
		c.setExtItems(items);
		c.setBtnFontClass("f");
		c.setPosition(SuspendButtonPosition.BottomRight);
		c.setPositionLock(true);
		c.setPositionLock(false);
		c.setOffsetV("5");
		c.setOffsetH("6");
		// setPosition(BottomRight) is sent as fp 9, the same value the descriptor got from
		// setFloatPos(9). Each setPositionLock call sends its own pd value.
		sent(sp("items", items), sp("fontClass", "f"), sp("fp", 9), sp("pd", true), sp("pd", false), sp("ov", "5"),
				sp("oh", "6"));
	}

	@Test
	public void tilePanel() {
		TilePanelAp ap = new TilePanelAp();
		TilePanel c = on(ap);
		assertEquals("tilepanel", ap.createControl().get("type"));
		c.addItemClickListener(new TileItemClickListener() {
			public void itemClick(TileItemClickEvent e) {
				got.add(e.getArgs());
			}
		});
		List<TileItem> tiles = asList(new TileItem("t1", "T"));
		c.setData(tiles);
		c.setFontClass(asList("f1"));
		c.setTextClickable(false);
		c.itemClick(asList("t1"));
		assertEquals(asList(asList("t1")), got);
		// setTextClickable is sent under textIsClickable.
		sent(sp("tileItems", tiles), sp("fontClass", asList("f1")), sp("textIsClickable", false));
	}

	@Test
	public void descriptorsLeaveDefaultsOut() {
		// A descriptor with nothing set holds only key and type. MapControlAp is the exception
		// here: it still sends gr as null.
		assertEquals(m("key", "k", "type", "anchorcontrol"), desc(new AnchorControlAp()));
		assertEquals(m("key", "k", "type", "video"), desc(new VideoAp()));
		assertEquals(m("key", "k", "type", "customcontrol"), desc(new CustomControlAp<>()));
		assertEquals(m("key", "k", "type", "suspendbutton"), desc(new SuspendButtonAp()));
		assertEquals(m("key", "k", "type", "mapcontrol", "gr", null), desc(new MapControlAp()));
		LittleKAp lk = new LittleKAp();
		lk.setWelcomeAnimation(false);
		// With the welcome animation off, wa is dropped, and so is itime, which was not set.
		assertEquals(m("key", "k", "type", "littlek", "kstatus", "silent"), desc(lk));
		CountDownAp cd = new CountDownAp();
		cd.setCountdownTimeColor("");
		cd.setCountdownBackgroundColor(" ");
		// Blank colours, empty or a single space, are left out, while ctsd false is still sent.
		assertEquals(m("key", "k", "type", "countdown", "cts", 1, "ctsd", false, "ctsm", 1), desc(cd));
		GridContainerAp g = new GridContainerAp();
		g.setGridLayout(" ");
		g.setGridCols(0);
		g.setGridRowHeight(-1);
		// A blank layout, 0 columns and a row height of -1 all leave their entries out.
		assertEquals(m("key", "k", "type", "gridcontainer"), desc(g));
		MessageCarouselContainerAp mc = new MessageCarouselContainerAp();
		assertEquals(m("key", "k", "type", "messagecarouselcontainer"), desc(mc));
		mc.setDotDirection("");
		mc.setDisplayNum(2);
		// An empty dotDirection is left out, and displayNum 2 is included.
		assertEquals(m("key", "k", "type", "messagecarouselcontainer", "displayNum", 2), desc(mc));
	}

	@Test
	public void blankOrEmptyInputsSendNothing() {
		// Each control gets its own key so they can share the one view.
		AnchorControl a = on(new AnchorControlAp(), "a");
		a.addItems(null);
		a.addItems(Collections.emptyList());
		Video v = on(new VideoAp(), "v");
		v.setSrc(" ");
		v.setSrc(null);
		// A negative duration sends no setDuration.
		this.<CountDown>on(new CountDownAp(), "cd").setDuration(-1);
		CustomControl cc = on(new CustomControlAp<>(), "cc");
		cc.setConfigItems(null);
		cc.setConfigItems(Collections.emptyList());
		this.<Listbox>on(new ListboxAp(), "lb").activeItem(" ");
		SuspendButton sb = on(new SuspendButtonAp(), "sb");
		sb.setExtItems(Collections.emptyList());
		sb.setBtnFontClass("");
		sb.setOffsetV(" ");
		sb.setOffsetH(null);
		TilePanel tp = on(new TilePanelAp(), "tp");
		tp.setData(null);
		tp.setData(Collections.emptyList());
		tp.setFontClass(Collections.emptyList());
		// null, empty-list and blank-string inputs all leave the action list empty.
		assertEquals(Collections.emptyList(), view.getActions());
	}

	@Test
	public void getDataReadsPostedBackState() {
		AppStarted as = on(new AppStartedAp(), "as");
		CustomControl cc = on(new CustomControlAp<>(), "cc");
		HelpCenter hc = on(new HelpCenterAp(), "hc");
		Markdown md = on(new MarkdownAp(), "md");
		// Before anything is set or posted back, each getter returns null.
		assertEquals(asList(null, null, null, null), asList(as.getData(), cc.getData(), hc.getData(), md.getText()));
		as.setData("s1");
		md.setText("t1");
		view.getProxy().postBack("as", "s2");
		view.getProxy().postBack("cc", "c2");
		view.getProxy().postBack("hc", "h2");
		// A postback overrides an earlier setData, so "s1" becomes "s2". Markdown's text is not
		// posted back here and keeps "t1".
		assertEquals(asList("s2", "c2", "h2", "t1"), asList(as.getData(), cc.getData(), hc.getData(), md.getText()));
	}
}
