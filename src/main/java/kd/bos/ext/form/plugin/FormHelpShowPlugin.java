/*
 * Shows the stored help text for a form. afterCreateNewData takes the form id from the
 * "sourceFormId" custom parameter and loads the matching "ide_formhelp" records through query. It
 * then pushes the first record's content to the client Markdown control.
 */
package kd.bos.ext.form.plugin;

import java.util.EventObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.form.IClientViewProxy;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class FormHelpShowPlugin extends AbstractFormPlugin {
	// 控件Key
	private final static String MARKDOWN = "markdownap";

	//实体
	private final static String ENTITY_ID = "ide_formhelp";
	//表单ID列
	private final static String FORMID_COL = "formid";
	//内容列
	private final static String FCONTENT_COL = "content";

	@Override
	public void afterCreateNewData(EventObject e) {
		super.afterCreateNewData(e);
		// A blank or missing id leaves the control untouched.
		String formId = (String)this.getView().getFormShowParameter().getCustomParam("sourceFormId");
		if(StringUtils.isNotBlank(formId)) {
			DynamicObject[] doArray = query(formId);
			if(doArray == null || doArray.length == 0) {
				return;
			}
			DynamicObject helpInfo = doArray[0];
			IClientViewProxy proxy = this.getView().getService(IClientViewProxy.class);
			// The text is set on the client through the view proxy, as the control's "mkc"
			// property, instead of through a server-side control object.
			proxy.setFieldProperty(MARKDOWN, "mkc", helpInfo.getString(FCONTENT_COL));
		}
	}
	
	/**
	 * 通过CustomParam传递的的formId查询数据
	 */
	private DynamicObject[] query(String formId) {
		QFilter[] filters = new QFilter[] { new QFilter(FORMID_COL, "=",formId)};
		StringBuilder sbSelField = new StringBuilder();
		sbSelField.append("id").append(",").append(FORMID_COL).append(",").append(FCONTENT_COL);
		return BusinessDataServiceHelper.load(ENTITY_ID, sbSelField.toString(), filters);
	}

}
