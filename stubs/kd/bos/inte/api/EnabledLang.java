// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.inte.api;

/** An enabled language: its number (e.g. zh_CN). */
public class EnabledLang {
	private String number;

	public EnabledLang() {
	}

	public EnabledLang(String number) {
		this.number = number;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}
}
