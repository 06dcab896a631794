/*
 * Lets a user edit the help text of one form in a Markdown control and stores it in entity
 * "ide_formhelp", one record per form id. The form id comes from getFormId, which reads the first
 * entry of the nested "context" custom parameter. afterCreateNewData uses that id to load the
 * stored text into the control. The save button runs saveOrUpdate, which updates or inserts the
 * record, reports to the parent and closes the view. query serves both the load and the save, and
 * FormHelpShowPlugin reads the same entity and columns to display the text.
 */
package kd.bos.ext.form.plugin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.EventObject;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.ext.form.control.Markdown;
import kd.bos.form.control.Control;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;

public class FormHelpEditPlugin extends AbstractFormPlugin {

	// 面板按钮
	private final static String BTN_SAVE = "btnsave";

	// 控件Key
	private final static String MARKDOWN_AP = "markdownap";
	//实体
	private final static String ENTITY_ID = "ide_formhelp";
	//表单ID列
	private final static String FORMID_COL = "formid";
	//内容列
	private final static String FCONTENT_COL = "content";
	//帮助信息展示表单
	private final static String HELP_FORM_ID = "ide_showformhelp";

	@Override
	public void registerListener(EventObject e) {
		super.registerListener(e);
		this.addClickListeners(new String[] { BTN_SAVE });
	}

	@Override
	public void afterCreateNewData(EventObject e) {
		super.afterCreateNewData(e);
		String formId = getFormId();
		if(StringUtils.isNotBlank(formId)) {
			DynamicObject[] doArray = query(formId);
			// With no stored record, the Markdown control keeps whatever it starts with.
			if(doArray == null || doArray.length == 0) {
				return;
			}
			// Only the first matching record is used if several share the form id.
			DynamicObject helpInfo = doArray[0];
			Markdown mk = (Markdown)getView().getControl(MARKDOWN_AP);
			mk.setText(helpInfo.getString(FCONTENT_COL));
		}
	}

	@Override
	public void click(EventObject evt) {
		super.click(evt);
		Control source = (Control) evt.getSource();
		String key = source.getKey();
		if (BTN_SAVE.equals(key)) {
			saveOrUpdate();
		}
	}

	
	//保存后向父页面返回数据
	private void returnDataToParent(String newContent){
		Map<String,Object> para = new HashMap<String, Object>();
		para.put("itemId", this.getView().getFormShowParameter().getCustomParams().get("itemId"));
		para.put("metaType", this.getView().getFormShowParameter().getCustomParams().get("metaType"));
		para.put("propertyName", this.getView().getFormShowParameter().getCustomParams().get("propertyName"));
		// The parent receives the id of the help display form, not the edited text.
		para.put("value", HELP_FORM_ID);
		this.getView().returnDataToParent(para);
	}
	
	/**
	 * 保存或修改
	 */
	private void saveOrUpdate() {
		// Without a form id nothing is saved and the view stays open.
		String formId = getFormId();
		if(StringUtils.isBlank(formId)) {
			return;
		}
		Markdown mk = (Markdown)getView().getControl(MARKDOWN_AP);
		String newContent = mk.getText();
		DynamicObject helpInfo = null;
		DynamicObject[] doArray =  query(formId);
		if(doArray != null && doArray.length != 0) {
			 helpInfo = doArray[0];
			 String preContent = helpInfo.getString(FCONTENT_COL);
			 // Unchanged text skips the save call, so clicking save without edits writes nothing.
			 if(!preContent.equals(newContent)) {
				 helpInfo.set(FCONTENT_COL, new LocaleString(newContent).toString());
				 BusinessDataServiceHelper.save(helpInfo.getDataEntityType(), new DynamicObject[] {helpInfo});
			 }
		}else {
			// A new record is created only for non-blank text, so saving an empty editor for a
			// form without help stores nothing.
			if(StringUtils.isNotBlank(newContent)) {
				insert(formId,new LocaleString(newContent).toString());
			}
		}
		// Blank text, including text cleared from an existing record and saved above, closes the
		// view without notifying the parent.
		if(StringUtils.isNotBlank(newContent)) {
			returnDataToParent(newContent);
		}
		this.getView().close();
	}

	//获取表单ID
	private String getFormId(){
		// The expected shape is an array whose first element is itself an array, whose first
		// element is an object with "Key"; [[{"Key":"abc"}]] yields "abc". A missing or empty
		// level at either depth returns null.
		JSONArray context =  (JSONArray) getView().getFormShowParameter().getCustomParam("context");
		if(context == null || context.isEmpty()) {
			return null;
		}
		JSONArray jsonArray = (JSONArray) context.get(0);
		if(jsonArray == null || jsonArray.isEmpty()) {
			return null;
		}
		JSONObject info = (JSONObject)jsonArray.get(0);
		return info.getString("Key");
	}
	
	/**
	 * 插入一条新记录
	 */
	private void insert(String formId,String newContent) {
		// Creates a fresh ide_formhelp record with only the form id and the content set.
		DynamicObject helpInfo = BusinessDataServiceHelper.newDynamicObject(ENTITY_ID);
		helpInfo.set(FORMID_COL, formId);
		helpInfo.set(FCONTENT_COL,newContent);
		BusinessDataServiceHelper.save(helpInfo.getDataEntityType(), new DynamicObject[] {helpInfo});	
	}
	
	/**
	 * 通过CustomParam传递的的formId查询数据
	 */
	private DynamicObject[] query(String formId) {
		// Loads id, formid and content of every record whose formid equals the given id; the
		// callers use only index 0.
		QFilter[] filters = new QFilter[] { new QFilter(FORMID_COL, "=",formId)};
		StringBuilder sbSelField = new StringBuilder();
		sbSelField.append("id").append(",").append(FORMID_COL).append(",").append(FCONTENT_COL);
		return BusinessDataServiceHelper.load(ENTITY_ID, sbSelField.toString(), filters);
	}
}
