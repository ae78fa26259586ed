// Part of the Baidu map/location stand-ins (no Baidu class of this name): a small table of city centres
// (name, province, Baidu offline-map city id, latitude, longitude) used to answer reverse geocoding,
// location addresses and offline-map city searches without a server.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

public final class CityTable {

	/** A point within this many metres of a city centre counts as inside that city. */
	public static final double CITY_RADIUS = 60000;

	public static final class City {
		public final String name;
		public final String province;
		public final int cityId;
		public final LatLng centre;

		City(String name, String province, int cityId, double lat, double lng) {
			this.name = name;
			this.province = province;
			this.cityId = cityId;
			this.centre = new LatLng(lat, lng);
		}
	}

	private static final City[] CITIES = {
			new City("成都市", "四川省", 75, 30.663608, 104.072114),
			new City("北京市", "北京市", 131, 39.914935, 116.403119),
			new City("上海市", "上海市", 289, 31.236305, 121.480237),
			new City("广州市", "广东省", 257, 23.135336, 113.271431),
			new City("深圳市", "广东省", 340, 22.548515, 114.066112),
			new City("重庆市", "重庆市", 132, 29.568996, 106.557720),
			new City("杭州市", "浙江省", 179, 30.280059, 120.161693),
			new City("武汉市", "湖北省", 218, 30.598467, 114.311754),
			new City("西安市", "陕西省", 233, 34.347269, 108.946465),
			new City("南京市", "江苏省", 315, 32.064735, 118.802891),
			new City("天津市", "天津市", 332, 39.125596, 117.190182),
			new City("长沙市", "湖南省", 158, 28.234889, 112.945334),
	};

	private CityTable() {
	}

	/** The nearest city whose centre lies within CITY_RADIUS of p, or null. */
	public static City near(LatLng p) {
		City best = null;
		double bestDistance = CITY_RADIUS;
		for (City c : CITIES) {
			double d = DistanceUtil.getDistance(p, c.centre);
			if (d >= 0 && d <= bestDistance) {
				best = c;
				bestDistance = d;
			}
		}
		return best;
	}

	/** The city whose name starts with key (e.g. "成都" or "成都市"), or null. */
	public static City byName(String key) {
		if (key == null || key.length() == 0) {
			return null;
		}
		for (City c : CITIES) {
			if (c.name.startsWith(key) || key.startsWith(c.name)) {
				return c;
			}
		}
		return null;
	}
}
