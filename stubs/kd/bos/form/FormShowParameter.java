// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.form;

import java.util.HashMap;
import java.util.Map;

import kd.bos.bill.OperationStatus;

/** What a form is opened with. */
public class FormShowParameter {
	private String formId;
	private OperationStatus status = OperationStatus.ADDNEW;
	private Map<String, Object> customParams = new HashMap<>();
	private final FormConfig formConfig = new FormConfig();
	private final OpenStyle openStyle = new OpenStyle();
	private CloseCallBack closeCallBack;

	public FormShowParameter() {
		formConfig.setModelType("DynamicFormModel");
	}

	public String getFormId() {
		return formId;
	}

	public void setFormId(String formId) {
		this.formId = formId;
	}

	public OperationStatus getStatus() {
		return status;
	}

	public void setStatus(OperationStatus status) {
		this.status = status;
	}

	public Map<String, Object> getCustomParams() {
		return customParams;
	}

	public void setCustomParams(Map<String, Object> customParams) {
		this.customParams = customParams;
	}

	public Object getCustomParam(String key) {
		return customParams.get(key);
	}

	public void setCustomParam(String key, Object value) {
		customParams.put(key, value);
	}

	public FormConfig getFormConfig() {
		return formConfig;
	}

	public OpenStyle getOpenStyle() {
		return openStyle;
	}

	public CloseCallBack getCloseCallBack() {
		return closeCallBack;
	}

	public void setCloseCallBack(CloseCallBack closeCallBack) {
		this.closeCallBack = closeCallBack;
	}
}
