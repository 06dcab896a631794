/*
 * Describes a map control in form metadata. createControl adds the type tag and the grow value to
 * the base control's property map, plus the search-box flag, and createRuntimeControl returns a
 * fresh MapControl for runtime use.
 */
package kd.bos.ext.metadata.form.control;

import java.util.Map;

import kd.bos.dataentity.entity.SimplePropertyAttribute;
import kd.bos.ext.form.control.MapControl;
import kd.bos.metadata.form.ControlAp;

/**
 * 地图控件
 */
public class MapControlAp extends ControlAp<MapControl> {
	
	private boolean showSearchBox;
	
	@SimplePropertyAttribute(name="ShowSearchBox")
	public  boolean isShowSearchBox() {
		return this.showSearchBox;
	}
	
	public void setShowSearchBox(boolean showSearchBox) {
		this.showSearchBox = showSearchBox;
	}
	
	@Override
	public Map<String, Object> createControl() {
		Map<String, Object> ctl = super.createControl();
		ctl.put("type", "mapcontrol");
		ctl.put("gr", getGrow());
		// The search-box key is written only when it is true, so a false setting leaves
		// showSearchBox out of the map entirely.
		if(isShowSearchBox()) {
			ctl.put("showSearchBox", showSearchBox);
		}
		return ctl;
	}

	@Override
	protected MapControl createRuntimeControl() {
		return new MapControl();
	}

}
