/*
 * Immutable point for the map control, holding longitude and latitude.
 */
package kd.bos.ext.form.dto;

import java.io.Serializable;

/**
 * 地图控件定位点参数：经度、纬度
 */
public class MapSelectPointOption implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * 经度
	 **/
	private final double lng;

	/**
	 * 纬度
	 **/
	private final double lat;

	/**
	 * Longitude comes first: (113.9, 22.5) gives lng 113.9 and lat 22.5.
	 */
	public MapSelectPointOption(double lng, double lat) {
		this.lng = lng;
		this.lat = lat;
	}

	public double getLng() {
		return lng;
	}

	public double getLat() {
		return lat;
	}

}
