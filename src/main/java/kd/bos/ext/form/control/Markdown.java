/*
 * Sets and reads the text, link data and mode of a Markdown control through the view's
 * IClientViewProxy, keyed by this control's key.
 */
package kd.bos.ext.form.control;

import java.util.List;

import kd.bos.dataentity.entity.DataEntityTypeAttribute;
import kd.bos.entity.MarkdownLinkData;
import kd.bos.form.IClientViewProxy;
import kd.bos.form.control.Control;
import kd.bos.script.annotations.KSMethod;
import kd.bos.script.annotations.KSObject;

/**
 * Markdown 控件
 */
@KSObject
@DataEntityTypeAttribute(name = "kd.bos.ext.form.control.Markdown")
public class Markdown extends Control {
	/**
	 * 换行符，客户端功能暂时不支持,使用该字符进行换行
	 */
	public static final String Warp = "  \r\n";
	/**
	 * 模式 - 预览
	 */
	public static ModelType Preview = ModelType.preview;
	/**
	 * 模式 - 编辑
	 */
	public static ModelType Edit = ModelType.edit;

	public Markdown() {
		super();
	}

	/**
	 * 获取文本
	 */
	@KSMethod
	public String getText() {
		IClientViewProxy proxy = view.getService(IClientViewProxy.class);
		// The view state kept for this key is cast to String, so a state of any other type throws
		// ClassCastException.
		return (String) proxy.getViewState(getKey());
	}

	/**
	 * 设置文本
	 * 
	 * @param text
	 */
	@KSMethod
	public void setText(String text) {
		IClientViewProxy proxy = view.getService(IClientViewProxy.class);
		// The text is first set as the mkc property and then posted back under the same key, so
		// both calls carry the same new text.
		proxy.setFieldProperty(getKey(), "mkc", text);
		proxy.postBack(getKey(), text);
	}

	/**
	 * 配置需要处理的关键字路径
	 * @param data
	 */
	@KSMethod
	public void setLinkData(List<MarkdownLinkData> data) {
		IClientViewProxy proxy = view.getService(IClientViewProxy.class);
		// The list is handed over as the mkld property without any null or empty check.
		proxy.setFieldProperty(getKey(), "mkld", data);

	}
	
	/**
	 * 设置模式
	 * @param modelType
	 */
	@KSMethod
	public void setModelType(ModelType modelType) {
		// modelType must not be null; edit sends 0 and preview sends 1 as the model property.
		clientViewProxy.setFieldProperty(getKey(), "model", modelType.getValue());
	}

    /**
	 * 模式枚举
	 */
	private static enum ModelType {

		/** 编辑 **/
		edit(0),
		/** 预览 **/
		preview(1),
		;
		
		/**
		 * Integer code that setModelType sends to the client.
		 */
		private int value;
		
		ModelType (int value) {
			this.value = value;
		}
		
		public int getValue() {
			return value;
		}
		
	}
}
