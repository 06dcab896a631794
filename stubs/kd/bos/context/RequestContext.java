// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.context;

/** The current request's account, tenant and language; values the host sets. */
public class RequestContext {
	private static final RequestContext CURRENT = new RequestContext();
	private String accountId = "account";
	private String tenantId = "tenant";
	private String lang = "zh_CN";

	public static RequestContext get() {
		return CURRENT;
	}

	public String getAccountId() {
		return accountId;
	}

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public String getTenantId() {
		return tenantId;
	}

	public void setTenantId(String tenantId) {
		this.tenantId = tenantId;
	}

	public String getLang() {
		return lang;
	}

	public void setLang(String lang) {
		this.lang = lang;
	}
}
