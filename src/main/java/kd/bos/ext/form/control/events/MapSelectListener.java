package kd.bos.ext.form.control.events;

/**
 * 地图控件选择点事件监听器
 * 
 *
 */
public interface MapSelectListener {

	/**
	 * 监听点击地图
	 * 
	 * @param evt
	 *            点击地图事件
	 **/
	default void select(MapSelectEvent evt) {
	}

}
