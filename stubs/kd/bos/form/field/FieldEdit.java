// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.form.field;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.BindingContext;
import kd.bos.form.control.Control;

/** A control bound to the model property named by its key. */
public class FieldEdit extends Control {
	public IDataModel getModel() {
		return view.getModel();
	}

	public IDataEntityProperty getProperty() {
		return getModel().getDataEntityType().getProperty(getKey());
	}

	public Object getBindingValue(BindingContext bctx) {
		return ((DynamicObject) bctx.getDataEntity()).get(getKey());
	}

	/** Sends the bound value to the client. */
	public void bindData(BindingContext bctx) {
		clientViewProxy.setFieldProperty(getKey(), "v", getBindingValue(bctx));
	}

	public void setMustInput(boolean mustInput) {
		clientViewProxy.setFieldProperty(getKey(), "mi", mustInput);
	}
}
