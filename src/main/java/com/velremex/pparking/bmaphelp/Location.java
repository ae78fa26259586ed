package com.velremex.pparking.bmaphelp;

import com.baidu.mapapi.model.LatLng;

import java.io.Serializable;

/**
 * 一次定位结果: bd09ll coordinates, street, city and direction. Kept in AppStore and in saved
 * instance state, so it holds only serializable values; getLatlng builds the map type on demand.
 */
public class Location implements Serializable {

	public double latitude;
	public double longitude;
	public String street;
	public String city;
	public float direction;

	public Location(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	public Location(double latitude, double longitude, String street, String city, float direction) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.street = street;
		this.city = city;
		this.direction = direction;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public String getCity() {
		return city;
	}

	public LatLng getLatlng() {
		return new LatLng(latitude, longitude);
	}
}
