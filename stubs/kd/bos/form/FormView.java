// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.form;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.bos.bill.OperationStatus;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.entity.datamodel.DataModel;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.control.AttachmentPanel;
import kd.bos.form.control.Control;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.events.ClosedCallBackEvent;
import kd.bos.form.events.LoadCustomControlMetasArgs;
import kd.bos.form.field.FieldEdit;
import kd.bos.form.operate.FormOperate;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.form.ContainerAp;
import kd.bos.metadata.form.ControlAp;
import kd.bos.metadata.form.FormMetadata;
import kd.bos.servicehelper.BusinessDataServiceHelper;

/**
 * The host's form view: its controls by key, its model, its show parameter, a page cache and its
 * plugins. What it shows the user goes into its client proxy's recorded list.
 */
public class FormView implements IFormView {
	// Start-up: the host loads the extension's type classes, whose static blocks register its types.
	static {
		for (String types : new String[] { "kd.bos.ext.form.ExtControlTypes", "kd.bos.ext.metadata.entity.ExtEntityItemTypes" }) {
			try {
				Class.forName(types);
			} catch (ClassNotFoundException e) {
				throw new ExceptionInInitializerError(e);
			}
		}
	}

	private final FormShowParameter showParameter;
	private final ClientViewProxy proxy = new ClientViewProxy();
	private final Map<String, Control> controls = new LinkedHashMap<>();
	private final List<AbstractFormPlugin> plugins = new ArrayList<>();
	private final Map<String, String> pageCache = new HashMap<>();
	private final List<FormShowParameter> shownForms = new ArrayList<>();
	private IDataModel model;
	private Object returnedData;
	private String formHeight;
	private boolean closed;

	public FormView(FormShowParameter showParameter) {
		this.showParameter = showParameter;
	}

	/** Opens the form whose definition ships under the show parameter's form id. */
	public static FormView open(FormShowParameter showParameter) {
		FormMetadata meta = FormMetadata.load(showParameter.getFormId());
		if (meta == null) {
			throw new IllegalArgumentException("no form " + showParameter.getFormId());
		}
		return open(meta, showParameter, null);
	}

	/**
	 * Opens a form from its metadata as the host does: entity items register their properties, each
	 * Ap makes its runtime control, the data entity is made (or the given one taken), each plugin
	 * gets the view, then registerListener, afterCreateNewData (new data), the field edits are bound
	 * and afterBindData runs.
	 */
	public static FormView open(FormMetadata meta, FormShowParameter showParameter, DynamicObject data) {
		FormView view = new FormView(showParameter);
		for (String name : meta.getPlugins()) {
			try {
				view.addPlugin((AbstractFormPlugin) Class.forName(name).newInstance());
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException(name, e);
			}
		}
		LoadCustomControlMetasArgs metas = new LoadCustomControlMetasArgs(showParameter);
		view.plugins.forEach(p -> p.loadCustomControlMetas(metas));
		view.formHeight = metas.getFormHeight();
		EntityMetadata em = meta.getEntityMetadata();
		if (data == null) {
			DynamicObjectType type = new DynamicObjectType(em.getRootEntity().getKey());
			em.getRootEntity().registerProperty(type);
			data = new DynamicObject(type);
		}
		view.setModel(new DataModel(data));
		for (ControlAp<?> ap : allAps(meta.getItems())) {
			ap.setFormMetadata(meta);
			view.addControl(ap.buildRuntimeControl());
		}
		view.start();
		return view;
	}

	private static List<ControlAp<?>> allAps(List<ControlAp<?>> aps) {
		List<ControlAp<?>> all = new ArrayList<>();
		for (ControlAp<?> ap : aps) {
			all.add(ap);
			if (ap instanceof ContainerAp) {
				all.addAll(allAps(((ContainerAp<?>) ap).getItems()));
			}
		}
		return all;
	}

	/** Runs the plugins' opening events and binds the field edits. */
	public void start() {
		EventObject e = new EventObject(this);
		plugins.forEach(p -> p.registerListener(e));
		if (showParameter.getStatus() == OperationStatus.ADDNEW) {
			plugins.forEach(p -> p.afterCreateNewData(e));
		}
		bindData();
		plugins.forEach(p -> p.afterBindData(e));
	}

	/** Binds every field edit to the data entity. */
	public void bindData() {
		BindingContext ctx = new BindingContext(model.getDataEntity());
		for (Control c : new ArrayList<>(controls.values())) {
			if (c instanceof FieldEdit) {
				((FieldEdit) c).bindData(ctx);
			}
		}
	}

	public void setModel(IDataModel model) {
		this.model = model;
		if (model instanceof DataModel) {
			((DataModel) model).addChangeListener(args -> plugins.forEach(p -> p.propertyChanged(args)));
		}
	}

	/** Attaches a control under its key. */
	public void addControl(Control control) {
		control.setView(this);
		controls.put(control.getKey(), control);
	}

	public void addPlugin(AbstractFormPlugin plugin) {
		plugin.setView(this);
		plugins.add(plugin);
	}

	/** Runs an operation between the plugins' before and after events; "save" stores the data. */
	public boolean invokeOperation(String operateKey) {
		FormOperate operate = new FormOperate(operateKey);
		BeforeDoOperationEventArgs before = new BeforeDoOperationEventArgs(operate);
		plugins.forEach(p -> p.beforeDoOperation(before));
		if (before.isCancel()) {
			return false;
		}
		if ("save".equals(operateKey)) {
			DynamicObject data = model.getDataEntity();
			BusinessDataServiceHelper.save(data.getDataEntityType(), new DynamicObject[] { data });
			// The attachment panels' uploads are saved with the bill.
			for (Control c : controls.values()) {
				if (c instanceof AttachmentPanel) {
					((AttachmentPanel) c).saveAttachments(showParameter.getFormId(), data.getPkValue());
				}
			}
		}
		AfterDoOperationEventArgs after = new AfterDoOperationEventArgs(operate, operateKey);
		plugins.forEach(p -> p.afterDoOperation(after));
		return true;
	}

	/** A form this view opened has closed: its callback's control, or else the plugins, are told. */
	public void closedCallBack(CloseCallBack callBack, Object returnData) {
		ClosedCallBackEvent e = new ClosedCallBackEvent(this, callBack.getActionId(), returnData);
		Control control = callBack.getControlKey() == null ? null : controls.get(callBack.getControlKey());
		if (control instanceof ICloseCallBack) {
			((ICloseCallBack) control).closedCallBack(e);
		} else {
			plugins.forEach(p -> p.closedCallBack(e));
		}
	}

	public ClientViewProxy getProxy() {
		return proxy;
	}

	public List<List<Object>> getActions() {
		return proxy.getActions();
	}

	public Object getReturnedData() {
		return returnedData;
	}

	public String getFormHeight() {
		return formHeight;
	}

	public boolean isClosed() {
		return closed;
	}

	public List<FormShowParameter> getShownForms() {
		return shownForms;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T> T getService(Class<T> type) {
		return type.isInstance(proxy) ? (T) proxy : null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public <T extends Control> T getControl(String key) {
		return (T) controls.get(key);
	}

	@Override
	public IDataModel getModel() {
		return model;
	}

	@Override
	public FormShowParameter getFormShowParameter() {
		return showParameter;
	}

	@Override
	public IPageCache getPageCache() {
		return new IPageCache() {
			@Override
			public String get(String key) {
				return pageCache.get(key);
			}

			@Override
			public void put(String key, String value) {
				pageCache.put(key, value);
			}

			@Override
			public void remove(String key) {
				pageCache.remove(key);
			}
		};
	}

	@Override
	public void showErrorNotification(String message) {
		proxy.record("showErrorNotification", message);
	}

	@Override
	public void showTipNotification(String message) {
		proxy.record("showTipNotification", message);
	}

	@Override
	public void showTipNotification(String message, Integer showTime) {
		proxy.record("showTipNotification", message, showTime);
	}

	@Override
	public void showErrMessage(String message, String title) {
		proxy.record("showErrMessage", message, title);
	}

	@Override
	public void showFieldTip(FieldTip tip) {
		proxy.record("showFieldTip", tip.getFieldKey(), tip.getType(), tip.isSuccess(), tip.getTip());
	}

	@Override
	public void setEnable(Boolean enable, String... keys) {
		proxy.record("setEnable", enable, Arrays.asList(keys));
	}

	@Override
	public void setVisible(Boolean visible, String... keys) {
		proxy.record("setVisible", visible, Arrays.asList(keys));
	}

	@Override
	public void updateControlMetadata(String key, Map<String, Object> metadata) {
		proxy.record("updateControlMetadata", key, metadata);
	}

	@Override
	public void showForm(FormShowParameter parameter) {
		shownForms.add(parameter);
		proxy.record("showForm", parameter.getFormId(), parameter.getCustomParams());
	}

	@Override
	public void close() {
		closed = true;
		proxy.record("close");
	}

	@Override
	public void returnDataToParent(Object data) {
		returnedData = data;
		proxy.record("returnDataToParent", data);
	}
}
