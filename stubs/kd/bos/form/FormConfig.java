// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.form;

/** A form's configuration: its model type (e.g. "BillFormModel"; a mobile form's contains "mobile"). */
public class FormConfig {
	private String modelType;

	public String getModelType() {
		return modelType;
	}

	public void setModelType(String modelType) {
		this.modelType = modelType;
	}
}
