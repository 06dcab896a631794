// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.form;

import java.util.Map;

import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.control.Control;

/** A form as its controls and plugins see it. */
public interface IFormView {
	<T> T getService(Class<T> type);

	<T extends Control> T getControl(String key);

	IDataModel getModel();

	FormShowParameter getFormShowParameter();

	IPageCache getPageCache();

	void showErrorNotification(String message);

	void showTipNotification(String message);

	void showTipNotification(String message, Integer showTime);

	void showErrMessage(String message, String title);

	void showFieldTip(FieldTip tip);

	void setEnable(Boolean enable, String... keys);

	void setVisible(Boolean visible, String... keys);

	void updateControlMetadata(String key, Map<String, Object> metadata);

	void showForm(FormShowParameter parameter);

	void close();

	void returnDataToParent(Object data);
}
