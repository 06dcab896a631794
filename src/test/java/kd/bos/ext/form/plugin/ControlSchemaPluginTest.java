/*
 * Opens the control-schema form with FormView over an in-memory DataStore, upload helper and
 * deployment login service, which the reset step clears, then checks what saving does with the
 * uploaded zip. New bytes are uploaded under the module/schema path. A stored attachment is sent
 * to the deployment service by download URL. Missing, entry-less or empty zips block the save.
 * Customer dev mode and other developers' schemas lock the upload panel.
 */
package kd.bos.ext.form.plugin;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dc.mc.LoginMCService;
import kd.bos.form.FieldTip.FieldTipType;
import kd.bos.form.FormShowParameter;
import kd.bos.form.FormView;
import kd.bos.form.control.AttachmentPanel;
import kd.bos.mc.webclient.File;
import kd.bos.metadata.form.FormMetadata;
import kd.bos.orm.DataStore;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.ISVServiceHelper;
import kd.bos.servicehelper.portal.MCUploadFileServiceHelper;

public class ControlSchemaPluginTest {
	private static final String ID = "ide_controlschema", PANEL = "attachmentpanelap";

	/**
	 * Runs before and after each test, so stored rows, received files, the ISV id and the
	 * customerDevModel property do not leak between tests.
	 */
	@Before
	@After
	public void reset() {
		DataStore.clear();
		MCUploadFileServiceHelper.clear();
		LoginMCService.clear();
		ISVServiceHelper.getISVInfo().setId("isv");
		System.clearProperty("customerDevModel");
	}

	/**
	 * A null bill opens a new form. Otherwise the bill is saved first and opened in EDIT status,
	 * with its id as MUTEX_OBJ_ID and the metadata loaded explicitly.
	 */
	private static FormView open(DynamicObject bill) {
		FormShowParameter p = new FormShowParameter();
		p.setFormId(ID);
		if (bill == null) {
			return FormView.open(p);
		}
		BusinessDataServiceHelper.save(bill.getDataEntityType(), new DynamicObject[] { bill });
		p.setStatus(OperationStatus.EDIT);
		p.setCustomParam("MUTEX_OBJ_ID", bill.getString("id"));
		return FormView.open(FormMetadata.load(ID), p, bill);
	}

	/**
	 * isvid decides ownership. moduleid "m" and schemaid "s1" give the destination path "m/s1".
	 */
	private static DynamicObject bill(String isv) {
		DynamicObject d = BusinessDataServiceHelper.newDynamicObject(ID);
		d.set("isvid", isv);
		d.set("schemaid", "s1");
		d.set("moduleid", "m");
		return d;
	}

	/**
	 * Each entry's content is its own name. With no names, the result is an archive with no
	 * entries.
	 */
	private static byte[] zip(String... names) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(out)) {
			for (String n : names) {
				z.putNextEntry(new ZipEntry(n));
				z.write(n.getBytes());
			}
		}
		return out.toByteArray();
	}

	private static String md5(String s) throws Exception {
		// BigInteger.toString(16) drops leading zeros, so this matches a hex digest only when the
		// digest has none.
		return new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes())).toString(16);
	}

	private static boolean saw(FormView v, Object... action) {
		// Looks for one action anywhere in the list, ignoring order.
		return v.getActions().contains(Arrays.asList(action));
	}

	@Test
	public void uploadedZipGoesToDeploymentCentreOnSave() throws Exception {
		FormView v = open(null);
		// A new form in normal mode sets no height, and isvid defaults to the current developer's
		// id.
		assertNull(v.getFormHeight());
		assertEquals("isv", v.getModel().getValue("isvid"));
		v.getModel().setValue("moduleid", "m");
		v.getModel().setValue("schemaid", "s1");
		// Setting schemaid "s1" shows a warning tip with the flag true.
		assertTrue(saw(v, "showFieldTip", "schemaid", FieldTipType.Warning, true, "方案id已存在"));
		byte[] bytes = zip("index.js", "lib/a.js");
		AttachmentPanel panel = v.getControl(PANEL);
		Map<String, Object> file = panel.upload("ctl.zip", bytes);

		assertTrue(v.invokeOperation("save"));
		// The stored name is md5 of the upload's base name "ctl" plus ".zip", and it goes under
		// "m/s1". No files reach the deployment service.
		assertArrayEquals(bytes, MCUploadFileServiceHelper.getFile("m/s1", md5("ctl") + ".zip"));
		assertEquals(1, MCUploadFileServiceHelper.getFiles().size());
		assertTrue(LoginMCService.getReceived().isEmpty());

		panel.remove(file);
		// Removing the file after save leaves version at 1 and clears the "fileInfos" page cache
		// entry.
		assertEquals(1, v.getModel().getValue("version"));
		assertNull(v.getPageCache().get("fileInfos"));
	}

	@Test
	public void noUploadWhereNotNeededAndOtherDevelopersSchemaReadOnly() {
		System.setProperty("customerDevModel", "true");
		FormView v = open(null);
		// In customer dev mode the form height is 350px and the upload panel is disabled and
		// hidden. Save still succeeds and sends nothing.
		assertEquals("350px", v.getFormHeight());
		assertTrue(saw(v, "setEnable", false, Arrays.asList(PANEL)));
		assertTrue(saw(v, "setVisible", false, Arrays.asList(PANEL)));
		assertTrue(v.invokeOperation("save"));
		assertTrue(MCUploadFileServiceHelper.getFiles().isEmpty() && LoginMCService.getReceived().isEmpty());

		System.clearProperty("customerDevModel");
		v = open(bill("other"));
		assertEquals("350px", v.getFormHeight());
		// Opening another developer's schema disables the schema panel, the button and the upload
		// panel, and shows a three-second tip.
		for (String key : new String[] { "schemapanel", "buttonap1", PANEL }) {
			assertTrue(key, saw(v, "setEnable", false, Arrays.asList(key)));
		}
		assertTrue(saw(v, "showTipNotification", "不允许修改非本开发商的控件方案。", 3000));
	}

	/**
	 * Saves an attachment row pointing at the bill through FInterID, with file id "f/ctl.zip", so
	 * the bill has a stored file but no uploaded stream.
	 */
	private static void attach(DynamicObject bill) {
		DynamicObject att = new DynamicObject(new DynamicObjectType("bos_attachment"));
		att.set("FInterID", bill.getPkValue());
		att.set("FBillType", ID);
		att.set("fattachmentpanel", PANEL);
		att.set("FFileId", "f/ctl.zip");
		att.set("FAttachmentName", "ctl.zip");
		DataStore.save("bos_attachment", att);
	}

	@Test
	public void nothingUploadedBadZipsAndUsedSchemaIdBlockOrWarn() throws Exception {
		String noEntry = "上传的压缩包根目录没有index.js入口文件，请处理", empty = "压缩包为空，请重新上传。";
		FormView v = open(null);
		// Saving with nothing uploaded fails, shows a tip and stores no row.
		assertFalse(v.invokeOperation("save"));
		assertTrue(saw(v, "showTipNotification", "请上传资源文件。"));
		assertTrue(DataStore.query(ID).isEmpty());

		DynamicObject bill = bill("isv");
		v = open(bill);
		attach(bill);
		AttachmentPanel panel = v.getControl(PANEL);
		// index.js sits in a subfolder rather than the zip root, so the upload itself reports the
		// missing entry file.
		panel.upload("a.zip", zip("src/index.js"));
		assertTrue(saw(v, "showErrorNotification", noEntry));
		// Clearing first makes the save's output the only action checked; the same error repeats.
		v.getActions().clear();
		assertFalse(v.invokeOperation("save"));
		assertEquals(Arrays.asList(Arrays.asList("showErrorNotification", noEntry)), v.getActions());

		Map<String, Object> bad = panel.upload("b.zip", zip());
		v.getActions().clear();
		assertFalse(v.invokeOperation("save"));
		// An archive with no entries fails the save with the empty-archive error, and no file is
		// uploaded or sent.
		assertEquals(Arrays.asList(Arrays.asList("showErrorNotification", empty)), v.getActions());
		assertTrue(MCUploadFileServiceHelper.getFiles().isEmpty() && LoginMCService.getReceived().isEmpty());
		panel.remove(bad);
		// Once the bad zip is removed, save passes, since only the stored attachment from attach
		// is left.
		assertTrue(v.invokeOperation("save"));

		v = open(null);
		v.getModel().setValue("schemaid", "s1");
		// Now that a saved bill uses "s1", the same schemaid tip appears with the flag false.
		assertTrue(saw(v, "showFieldTip", "schemaid", FieldTipType.Warning, false, "方案id已存在"));
	}

	@Test
	public void storedAttachmentWithoutStreamIsSentByUrl() throws Exception {
		DynamicObject bill = bill("isv");
		FormView v = open(bill);
		attach(bill);
		// Nothing was uploaded in this form, so save sends the stored attachment by reference
		// instead of uploading bytes.
		assertTrue(v.invokeOperation("save"));
		assertTrue(MCUploadFileServiceHelper.getFiles().isEmpty());
		File f = LoginMCService.getReceived().get(0).getFiles().get(0);
		assertEquals("m/s1", f.getDestPath());
		assertEquals(md5("ctl") + ".zip", f.getName());
		// The file id is URL-encoded into the download address, so "f/ctl.zip" becomes
		// "f%2Fctl.zip".
		assertEquals("http://localhost:8080/attachment/download.do?path=" + URLEncoder.encode("f/ctl.zip", "UTF-8"),
				f.getFileServerPath());
	}
}
