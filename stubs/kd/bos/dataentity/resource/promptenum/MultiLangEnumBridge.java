// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.dataentity.resource.promptenum;

import kd.bos.dataentity.resource.ResManager;

/** A text kept with its resource id, given back as it is. */
public class MultiLangEnumBridge {
	private final String text;
	private final String resId;
	private final String project;

	public MultiLangEnumBridge(String text, String resId, String project) {
		this.text = text;
		this.resId = resId;
		this.project = project;
	}

	public String loadKDString() {
		return ResManager.loadKDString(text, resId, project);
	}
}
