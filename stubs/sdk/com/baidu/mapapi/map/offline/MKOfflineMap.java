// Stand-in for the Baidu map SDK's MKOfflineMap (no map data server here): finds cities in the
// stand-in city table and keeps which city downloads are started or paused; nothing is downloaded.
// The listener hears TYPE_DOWNLOAD_UPDATE with the city id when a download starts or pauses.
package com.baidu.mapapi.map.offline;

import com.baidu.mapapi.search.geocode.CityTable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class MKOfflineMap {

	public static final int TYPE_DOWNLOAD_UPDATE = 0;

	private MKOfflineMapListener listener;
	private final Set<Integer> downloading = new HashSet<Integer>();

	public boolean init(MKOfflineMapListener listener) {
		this.listener = listener;
		return true;
	}

	/** The city of that name (with or without the trailing 市), or null when unknown. */
	public ArrayList<MKOLSearchRecord> searchCity(String name) {
		CityTable.City c = CityTable.byName(name);
		if (c == null) {
			return null;
		}
		MKOLSearchRecord r = new MKOLSearchRecord();
		r.cityID = c.cityId;
		r.cityName = c.name;
		ArrayList<MKOLSearchRecord> list = new ArrayList<MKOLSearchRecord>();
		list.add(r);
		return list;
	}

	public boolean start(int cityID) {
		boolean changed = downloading.add(cityID);
		if (changed && listener != null) {
			listener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, cityID);
		}
		return true;
	}

	public boolean pause(int cityID) {
		boolean changed = downloading.remove(cityID);
		if (changed && listener != null) {
			listener.onGetOfflineMapState(TYPE_DOWNLOAD_UPDATE, cityID);
		}
		return changed;
	}

	/** Whether a download of this city is started and not paused. */
	public boolean isDownloading(int cityID) {
		return downloading.contains(cityID);
	}

	public void destroy() {
		downloading.clear();
		listener = null;
	}
}
