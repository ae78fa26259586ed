// Stand-in for the Baidu search SDK's ReverseGeoCodeResult: the address found for a point (city level
// only, from CityTable).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

/**
 * District, street and street number are always empty strings in this stub, whereas the Baidu SDK
 * fills them in from its own address data.
 */
public class ReverseGeoCodeResult extends SearchResult {

	public static class AddressComponent {
		public String province;
		public String city;
		public String district;
		public String street;
		public String streetNumber;
	}

	private String address;
	private AddressComponent addressDetail;
	private LatLng location;

	ReverseGeoCodeResult(LatLng location, CityTable.City city) {
		this.location = location;
		if (city == null) {
			error = ERRORNO.RESULT_NOT_FOUND;
			return;
		}
		addressDetail = new AddressComponent();
		addressDetail.province = city.province;
		addressDetail.city = city.name;
		addressDetail.district = "";
		addressDetail.street = "";
		addressDetail.streetNumber = "";
		address = city.province.equals(city.name) ? city.name : city.province + city.name;
	}

	public String getAddress() {
		return address;
	}

	public AddressComponent getAddressDetail() {
		return addressDetail;
	}

	public LatLng getLocation() {
		return location;
	}
}
