// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.form.field;

import kd.bos.dataentity.entity.LocaleString;

/** One item of a combo: its caption and value. */
public class ComboItem {
	private LocaleString caption;
	private String value;

	public ComboItem() {
	}

	public ComboItem(LocaleString caption, String value) {
		this.caption = caption;
		this.value = value;
	}

	public LocaleString getCaption() {
		return caption;
	}

	public String getValue() {
		return value;
	}
}
