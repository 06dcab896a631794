/*
 * Describes a tile panel in form metadata. createControl tags the base property map with the
 * tilepanel type, createRuntimeControl returns a new TilePanel, and the class adds no properties
 * of its own.
 */
package kd.bos.ext.metadata.form.control;

import java.util.Map;

import kd.bos.ext.form.control.TilePanel;
import kd.bos.metadata.form.ControlAp;

/**
 * 磁贴面板
 */
public class TilePanelAp extends ControlAp<TilePanel>{
	
	@Override
	public Map<String, Object> createControl() {
		Map<String, Object> ctl = super.createControl();
		ctl.put("type", "tilepanel");
		return ctl;
	}

	@Override
	protected TilePanel createRuntimeControl() {
		return new TilePanel();
	}

}
