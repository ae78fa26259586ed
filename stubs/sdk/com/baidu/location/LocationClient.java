// Stand-in for the Baidu location SDK's LocationClient (no Baidu location service here): on start()
// and then every scanSpan ms until stop(), reports on the main looper the last position Android's
// LocationManager knows (GPS first when setOpenGps(true), then network, then passive); coordinates are
// passed on unconverted (no bd09ll shift). With setIsNeedAddress(true) the city comes from the
// stand-in city table. When LocationManager knows no position, nothing is reported.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.CityTable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

	private final Context context;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			BDLocation fix = currentFix();
			if (fix != null) {
				for (BDLocationListener l : listeners) {
					l.onReceiveLocation(fix);
				}
			}
			if (started && option.scanSpan >= 1000) {
				main.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option != null ? option : new LocationClientOption();
	}

	public LocationClientOption getLocOption() {
		return option;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		main.post(tick);
	}

	public void stop() {
		started = false;
		main.removeCallbacks(tick);
	}

	public boolean isStarted() {
		return started;
	}

	private BDLocation currentFix() {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (lm == null) {
			return null;
		}
		String[] providers = option.openGps
				? new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}
				: new String[] {LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER};
		for (String provider : providers) {
			Location l;
			try {
				l = lm.getLastKnownLocation(provider);
			} catch (SecurityException | IllegalArgumentException e) {
				l = null;
			}
			if (l == null) {
				continue;
			}
			String city = null;
			String addr = null;
			if (option.needAddress) {
				CityTable.City c = CityTable.near(new LatLng(l.getLatitude(), l.getLongitude()));
				if (c != null) {
					city = c.name;
					addr = c.province.equals(c.name) ? c.name : c.province + c.name;
				}
			}
			float direction = option.needDeviceDirect && l.hasBearing() ? l.getBearing() : -1;
			int type = LocationManager.GPS_PROVIDER.equals(provider) ? BDLocation.TypeGpsLocation
					: BDLocation.TypeNetWorkLocation;
			return new BDLocation(l.getLatitude(), l.getLongitude(), direction, type, city, null, addr);
		}
		return null;
	}
}
