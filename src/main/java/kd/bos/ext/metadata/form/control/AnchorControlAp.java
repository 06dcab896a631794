/*
 * Describes an anchor control with a direction, a foldable flag and a complex AnchorItems value.
 * createControl writes each of them only when it differs from its initial state, and
 * createRuntimeControl supplies an AnchorControl.
 */
package kd.bos.ext.metadata.form.control;

import java.util.Map;

import kd.bos.dataentity.entity.ComplexPropertyAttribute;
import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.entity.AnchorItems;
import kd.bos.ext.form.control.AnchorControl;
import kd.bos.metadata.form.ControlAp;

/**
 * AnchorControlAP.java
 * 
 * @Description 锚点控件定制控件
 * 
 *
 */
public class AnchorControlAp extends ControlAp<AnchorControl>{

    private static final String DIRECTION = "direction";
    private static final String ITEMS = "items";
	
	private int direction = 0;
	private boolean foldable=false;
	private AnchorItems items;
	
	    /**
	     * Stored in metadata under the name AnchorDirection rather than Direction.
	     */
	    @SimplePropertyAttribute(name="AnchorDirection")
		public int getDirection() {
			return direction;
		}
		public void setDirection(int direction) {
			this.direction = direction;
		}
		/**
		 * Marked as a complex property, so the items are kept as a nested object rather than a
		 * simple value.
		 */
		@ComplexPropertyAttribute
		public AnchorItems getItems() {
			return items;
		}
		public void setItems(AnchorItems items) {
			this.items = items;
		}
		@SimplePropertyAttribute(name="Foldable")
		public boolean isFoldable() {
			return foldable;
		}
		public void setFoldable(boolean foldable) {
			this.foldable = foldable;
		}
	@Override
	public Map<String, Object> createControl() {
		Map<String, Object> ctl = super.createControl();
		ctl.put("type", "anchorcontrol");
		// Direction 0 is left out, so a missing direction key means 0. Items are left out when
		// null, and foldable only when true, so a client sees false as an absent key.
		if (getDirection() != 0)
			ctl.put(DIRECTION, getDirection());
		if(items != null)
			ctl.put(ITEMS, items);
		if(isFoldable()) {
			ctl.put("foldable", isFoldable());
		}
		return ctl;
	}
	@Override
	protected AnchorControl createRuntimeControl() {
		return new AnchorControl();
	}
}
