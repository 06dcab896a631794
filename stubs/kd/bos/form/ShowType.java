// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.form;

public enum ShowType {
	Modal, Floating, MainNewTabPage, InCurrentForm
}
