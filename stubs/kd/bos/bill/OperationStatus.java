// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.bill;

public enum OperationStatus {
	ADDNEW, EDIT, VIEW
}
