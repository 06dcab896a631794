// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.metadata;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.entity.SimplePropertyAttribute;

/** An element of a form's metadata: id, key, name and the id of its parent. */
public abstract class AbstractElement {
	private String id;
	private String key;
	private LocaleString name;
	private String parentId;

	@SimplePropertyAttribute(name = "Id")
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	@SimplePropertyAttribute(name = "Key")
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public LocaleString getName() {
		return name;
	}

	public void setName(LocaleString name) {
		this.name = name;
	}

	@SimplePropertyAttribute(name = "ParentId")
	public String getParentId() {
		return parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
