// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.entity;

/** Which schema a custom control renders with: schema id, name, developer id and version. */
public class CtlSchemaInfo {
	private String schemaId;
	private String name;
	private String isv;
	private String version;

	public CtlSchemaInfo() {
	}

	public CtlSchemaInfo(String schemaId, String name, String isv, String version) {
		this.schemaId = schemaId;
		this.name = name;
		this.isv = isv;
		this.version = version;
	}

	public String getSchemaId() {
		return schemaId;
	}

	public String getName() {
		return name;
	}

	public String getIsv() {
		return isv;
	}

	public String getVersion() {
		return version;
	}
}
