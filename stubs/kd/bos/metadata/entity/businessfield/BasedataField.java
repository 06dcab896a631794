// Stand-in for the host platform (not rebuilt here): plain working replacement, see README.
package kd.bos.metadata.entity.businessfield;

import java.util.List;
import java.util.Map;

import kd.bos.entity.property.BasedataProp;
import kd.bos.form.field.BasedataEdit;
import kd.bos.form.field.FieldEdit;
import kd.bos.metadata.entity.commonfield.Field;

/** A field that refers to a record of a base entity. */
public class BasedataField extends Field<BasedataProp> {
	private String baseEntityId;

	public String getBaseEntityId() {
		return baseEntityId;
	}

	public void setBaseEntityId(String baseEntityId) {
		this.baseEntityId = baseEntityId;
	}

	@Override
	public BasedataProp createDynamicProperty() {
		BasedataProp prop = new BasedataProp();
		prop.setBaseEntityId(getBaseEntityId());
		return prop;
	}

	@Override
	protected FieldEdit createServerEditor() {
		return new BasedataEdit();
	}

	@Override
	protected String getClientType() {
		return "basedata";
	}

	@Override
	public Map<String, Object> createEditor() {
		Map<String, Object> editor = super.createEditor();
		editor.put("baseEntityId", getBaseEntityId());
		return editor;
	}

	public List<Map<String, Object>> createEntityTreeNodes(boolean isAllNode, int level) {
		return createEntityTreeNodes(isAllNode, level, false);
	}
}
