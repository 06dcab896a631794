// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.form;

/** What a mobile form is opened with. */
public class MobileFormShowParameter extends FormShowParameter {
	public MobileFormShowParameter() {
		getFormConfig().setModelType("mobileform");
	}
}
