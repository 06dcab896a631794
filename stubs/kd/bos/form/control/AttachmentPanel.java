// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.form.control;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.cache.CacheFactory;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.fileservice.FileServiceFactory;
import kd.bos.form.control.events.UploadEvent;
import kd.bos.form.control.events.UploadListener;
import kd.bos.id.ID;
import kd.bos.orm.DataStore;

/**
 * An attachment panel: an upload keeps the file in the temp file cache; saving the bill moves the
 * uploaded files to the attachment file service, each with a bos_attachment record.
 */
public class AttachmentPanel extends Control {
	private final List<UploadListener> uploadListeners = new ArrayList<>();
	private final List<Map<String, Object>> uploaded = new ArrayList<>();

	public void addUploadListener(UploadListener listener) {
		uploadListeners.add(listener);
	}

	/** The user uploaded a file: its bytes go to the temp file cache under a new url; listeners get {name, url}. */
	public Map<String, Object> upload(String name, byte[] bytes) {
		String url = "tempfile/download.do?configKey=tempfile&id=" + ID.genStringId();
		CacheFactory.getCommonCacheFactory().getTempFileCache().put(url, bytes);
		Map<String, Object> file = new HashMap<>();
		file.put("name", name);
		file.put("url", url);
		uploaded.add(file);
		UploadEvent e = new UploadEvent(this, new Object[] { file });
		uploadListeners.forEach(l -> l.afterUpload(e));
		return file;
	}

	/** The user removed a file. */
	public void remove(Map<String, Object> file) {
		uploaded.remove(file);
		UploadEvent e = new UploadEvent(this, new Object[] { file });
		uploadListeners.forEach(l -> l.afterRemove(e));
	}

	/** The host's attachment save with the bill: each uploaded file is stored and recorded in bos_attachment. */
	public void saveAttachments(String formId, Object billId) {
		for (Map<String, Object> file : uploaded) {
			String name = (String) file.get("name");
			String fileId = formId + "/" + billId + "/" + ID.genStringId() + "/" + name;
			FileServiceFactory.getAttachmentFileService().upload(fileId,
					read(CacheFactory.getCommonCacheFactory().getTempFileCache().getInputStream((String) file.get("url"))));
			DynamicObject record = new DynamicObject(new DynamicObjectType("bos_attachment"));
			record.set("FInterID", billId);
			record.set("FBillType", formId);
			record.set("fattachmentpanel", getKey());
			record.set("FFileId", fileId);
			record.set("FAttachmentName", name);
			DataStore.save("bos_attachment", record);
		}
		uploaded.clear();
	}

	private static byte[] read(InputStream in) {
		if (in == null) {
			return new byte[0];
		}
		try (InputStream s = in) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = s.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
