// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.entity.datamodel;

/** A row chosen in a list: its primary key. */
public class ListSelectedRow {
	private final Object primaryKeyValue;

	public ListSelectedRow(Object primaryKeyValue) {
		this.primaryKeyValue = primaryKeyValue;
	}

	public Object getPrimaryKeyValue() {
		return primaryKeyValue;
	}
}
