import com.alibaba.fastjson.JSON;

import kd.bos.form.FormShowParameter;
import kd.bos.form.FormView;

/**
 * Does the host's part for the form help plugins, and no more: opens the help editor for a form
 * named in its context, posts the user's markdown back, clicks save, then opens the help viewer for
 * that form, printing what each form sent to the client.
 */
public class FormHelpExample {
	public static void main(String[] args) {
		// Falls back to demo_form when no form id is passed on the command line.
		String formId = args.length > 0 ? args[0] : "demo_form";

		FormShowParameter editParam = new FormShowParameter();
		editParam.setFormId("ide_formhelpedit");
		// The editor's context is a nested array; the first object in it carries the form id under
		// "Key".
		editParam.setCustomParam("context", JSON.parseArray("[[{\"Key\":\"" + formId + "\"}]]"));
		FormView editor = FormView.open(editParam);
		// The markdown is posted back before the save click so that the save sees the text.
		editor.getProxy().postBack("markdownap", "# Help for " + formId + "\n\nFill in the fields, then save.");
		editor.getControl("btnsave").click();
		System.out.println("editor: " + JSON.toJSONString(editor.getActions()));

		FormShowParameter showParam = new FormShowParameter();
		showParam.setFormId("ide_showformhelp");
		showParam.setCustomParam("sourceFormId", formId);
		// The viewer is told which form to show through sourceFormId alone.
		FormView viewer = FormView.open(showParam);
		System.out.println("viewer: " + JSON.toJSONString(viewer.getActions()));
	}
}
