// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.form.field;

import java.util.ArrayList;
import java.util.List;

import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.form.ICloseCallBack;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.orm.query.QFilter;

/** A basedata field edit: a lookup whose chosen record becomes the value. */
public class BasedataEdit extends FieldEdit implements ICloseCallBack {
	/** The filters of the lookup list. */
	public List<QFilter> getQFilters() {
		return new ArrayList<>();
	}

	/** The lookup closed: the first chosen row's primary key becomes the value. */
	@Override
	public void closedCallBack(ClosedCallBackEvent e) {
		Object data = e.getReturnData();
		if (data instanceof ListSelectedRowCollection && !((ListSelectedRowCollection) data).isEmpty()) {
			getModel().setValue(getKey(), ((ListSelectedRowCollection) data).get(0).getPrimaryKeyValue());
		}
	}
}
