/*
 * Carries the map point chosen on the client, as a string-keyed map, together with the control
 * that raised the event.
 */
package kd.bos.ext.form.control.events;

import java.util.EventObject;
import java.util.Map;

import kd.bos.script.annotations.KSMethod;
import kd.bos.script.annotations.KSObject;

/**
 * 地图控件选择点事件
 * 
 *
 */
@KSObject
public class MapSelectEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	/**
	 * 所选点
	 **/
	private Map<String, Object> point;

	public MapSelectEvent(Object source, Map<String, Object> point) {
		super(source);
		// The map is stored as given, not copied, so later changes to it show through getPoint.
		this.setPoint(point);
	}

	@KSMethod
	@Override
	public Object getSource() {
		return super.getSource();
	}

	@KSMethod
	public Map<String, Object> getPoint() {
		return point;
	}

	@KSMethod
	public void setPoint(Map<String, Object> point) {
		this.point = point;
	}

}
