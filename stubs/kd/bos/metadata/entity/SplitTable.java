// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.metadata.entity;

/** A table that part of an entity's fields are stored in. */
public class SplitTable {
	private String tableName;

	public SplitTable() {
	}

	public SplitTable(String tableName) {
		this.tableName = tableName;
	}

	public String getTableName() {
		return tableName;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}
}
