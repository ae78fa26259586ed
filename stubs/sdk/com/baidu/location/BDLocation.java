// Stand-in for the Baidu location SDK's BDLocation: one fix (position, direction, type code) with the
// city-level address the stand-in could find.
package com.baidu.location;

public class BDLocation {

	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;

	private final double latitude;
	private final double longitude;
	private final float direction;
	private final int locType;
	private final String city;
	private final String street;
	private final String addrStr;

	BDLocation(double latitude, double longitude, float direction, int locType, String city, String street,
			String addrStr) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.direction = direction;
		this.locType = locType;
		this.city = city;
		this.street = street;
		this.addrStr = addrStr;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Bearing in degrees, or -1 when unknown. */
	public float getDirection() {
		return direction;
	}

	public int getLocType() {
		return locType;
	}

	public String getCity() {
		return city;
	}

	public String getStreet() {
		return street;
	}

	public String getAddrStr() {
		return addrStr;
	}
}
