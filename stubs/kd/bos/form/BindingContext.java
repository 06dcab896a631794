// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.form;

/** What a control is bound to: the data entity and the row. */
public class BindingContext {
	private final Object dataEntity;
	private final int rowIndex;

	public BindingContext(Object dataEntity) {
		this(dataEntity, 0);
	}

	public BindingContext(Object dataEntity, int rowIndex) {
		this.dataEntity = dataEntity;
		this.rowIndex = rowIndex;
	}

	public Object getDataEntity() {
		return dataEntity;
	}

	public int getRowIndex() {
		return rowIndex;
	}
}
