/*
 * Registers the multilingual name field edit and its three segment edits (text, combo, base data)
 * with ControlTypes once, when the class is initialized.
 */
package kd.bos.ext.form;

import kd.bos.ext.metadata.form.field.I18nNameFieldEdit;
import kd.bos.ext.metadata.form.field.NameSegBasedataFieldEdit;
import kd.bos.ext.metadata.form.field.NameSegComboFieldEdit;
import kd.bos.ext.metadata.form.field.NameSegTextFieldEdit;
import kd.bos.form.ControlTypes;

/**
 * 扩展表单控件的类型
 *
 */
public class ExtControlTypes {
	static {
		// These calls run only after something loads this class.
		ControlTypes.register(I18nNameFieldEdit.class); // 多语言名称控件
		ControlTypes.register(NameSegTextFieldEdit.class); // 《多语言名称》-文本段
		ControlTypes.register(NameSegComboFieldEdit.class);// 《多语言名称》-下拉段
		ControlTypes.register(NameSegBasedataFieldEdit.class);// 《多语言名称》-基础资料段
	}
}
