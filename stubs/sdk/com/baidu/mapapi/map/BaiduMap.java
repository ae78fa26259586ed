// Stand-in for the Baidu map SDK's BaiduMap (no renderer here): keeps the overlays, info window, map
// status and listeners the app sets. Status updates are applied on the main looper and reported to the
// OnMapStatusChangeListener (start, change, finish); taps and drags on the MapView reach the marker,
// info-window and map-click listeners.
package com.baidu.mapapi.map;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaiduMap {

	static final float MAX_ZOOM = 21f;
	static final float MIN_ZOOM = 4f;

	public interface OnMapClickListener {
		void onMapClick(LatLng latLng);

		boolean onMapPoiClick(MapPoi poi);
	}

	public interface OnMapLoadedCallback {
		void onMapLoaded();
	}

	public interface OnMapStatusChangeListener {
		void onMapStatusChangeStart(MapStatus status);

		void onMapStatusChange(MapStatus status);

		void onMapStatusChangeFinish(MapStatus status);
	}

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	private final MapView view;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final UiSettings uiSettings = new UiSettings();
	private final List<Overlay> overlays = new CopyOnWriteArrayList<Overlay>();
	private final List<OnMarkerClickListener> markerListeners = new CopyOnWriteArrayList<OnMarkerClickListener>();
	private volatile MapStatus status = new MapStatus(new LatLng(39.914935, 116.403119), 12f, new Point(0, 0));
	private volatile InfoWindow infoWindow;
	private OnMapClickListener mapClickListener;
	private OnMapLoadedCallback mapLoadedCallback;
	private OnMapStatusChangeListener statusListener;
	private boolean myLocationEnabled;
	private boolean loaded;

	BaiduMap(MapView view) {
		this.view = view;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public boolean isMyLocationEnabled() {
		return myLocationEnabled;
	}

	public float getMaxZoomLevel() {
		return MAX_ZOOM;
	}

	public float getMinZoomLevel() {
		return MIN_ZOOM;
	}

	public MapStatus getMapStatus() {
		MapStatus s = status;
		return new MapStatus(s.target, s.zoom, new Point(view.getWidth() / 2, view.getHeight() / 2));
	}

	public Projection getProjection() {
		return new Projection(getMapStatus(), view.getWidth(), view.getHeight());
	}

	public void animateMapStatus(MapStatusUpdate update) {
		animateMapStatus(update, 0);
	}

	/** Applies the update durationMs later on the main looper and reports it to the status listener. */
	public void animateMapStatus(final MapStatusUpdate update, int durationMs) {
		// Unlike the Baidu SDK, which animates over durationMs with a series of onMapStatusChange
		// calls, this stub jumps to the new status in one step once the delay ends. It makes one
		// change call and one finish call.
		main.postDelayed(new Runnable() {
			@Override
			public void run() {
				MapStatus before = getMapStatus();
				if (statusListener != null) {
					statusListener.onMapStatusChangeStart(before);
				}
				status = update.applyTo(before, view.getWidth(), view.getHeight());
				view.postInvalidate();
				if (statusListener != null) {
					statusListener.onMapStatusChange(getMapStatus());
					statusListener.onMapStatusChangeFinish(getMapStatus());
				}
			}
		}, Math.max(0, durationMs));
	}

	public void setMapStatus(MapStatusUpdate update) {
		animateMapStatus(update, 0);
	}

	public Overlay addOverlay(OverlayOptions options) {
		Overlay o = options.createOverlay(this);
		o.map = this;
		overlays.add(o);
		changed();
		return o;
	}

	/** The overlays now on the map, in the order they were added. */
	public List<Overlay> getOverlays() {
		return new ArrayList<Overlay>(overlays);
	}

	/** Removes every overlay and the info window. */
	public void clear() {
		for (Overlay o : overlays) {
			o.map = null;
		}
		overlays.clear();
		infoWindow = null;
		changed();
	}

	public void showInfoWindow(InfoWindow window) {
		infoWindow = window;
		changed();
	}

	public void hideInfoWindow() {
		infoWindow = null;
		changed();
	}

	/** The info window now shown, or null. */
	public InfoWindow getInfoWindow() {
		return infoWindow;
	}

	public void setOnMapClickListener(OnMapClickListener listener) {
		mapClickListener = listener;
	}

	public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
		mapLoadedCallback = callback;
		if (loaded && callback != null) {
			postLoaded();
		}
	}

	public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
		statusListener = listener;
	}

	/** Adds a marker click listener; each added listener is told of every marker tap. */
	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		if (listener != null) {
			markerListeners.add(listener);
		}
	}

	public void removeMarkerClickListener(OnMarkerClickListener listener) {
		markerListeners.remove(listener);
	}

	void removeOverlay(Overlay o) {
		overlays.remove(o);
		changed();
	}

	void changed() {
		view.postInvalidate();
	}

	void onViewReady() {
		if (!loaded) {
			loaded = true;
			postLoaded();
		}
	}

	private void postLoaded() {
		main.post(new Runnable() {
			@Override
			public void run() {
				if (mapLoadedCallback != null) {
					mapLoadedCallback.onMapLoaded();
				}
			}
		});
	}

	void moveTo(LatLng target, boolean finish, boolean start) {
		if (start && statusListener != null) {
			statusListener.onMapStatusChangeStart(getMapStatus());
		}
		status = new MapStatus(target, status.zoom, status.targetScreen);
		view.postInvalidate();
		if (statusListener != null) {
			if (finish) {
				statusListener.onMapStatusChangeFinish(getMapStatus());
			} else {
				statusListener.onMapStatusChange(getMapStatus());
			}
		}
	}

	List<Overlay> overlaysForDrawing() {
		return overlays;
	}

	/** A tap at view pixel (x, y): info window first, then markers from the top, else a map click. */
	void tap(int x, int y) {
		Projection p = getProjection();
		InfoWindow w = infoWindow;
		if (w != null && w.bitmap != null && w.bitmap.getBitmap() != null) {
			Point a = p.toScreenLocation(w.position);
			int bw = w.bitmap.getBitmap().getWidth();
			int bh = w.bitmap.getBitmap().getHeight();
			if (x >= a.x - bw / 2 && x <= a.x + bw / 2 && y >= a.y - w.yOffset - bh && y <= a.y - w.yOffset) {
				if (w.listener != null) {
					w.listener.onInfoWindowClick();
				}
				return;
			}
		}
		for (int i = overlays.size() - 1; i >= 0; i--) {
			Overlay o = overlays.get(i);
			if (o instanceof Marker && o.visible && hits((Marker) o, p, x, y)) {
				for (OnMarkerClickListener l : markerListeners) {
					if (l.onMarkerClick((Marker) o)) {
						break;
					}
				}
				return;
			}
		}
		if (mapClickListener != null) {
			mapClickListener.onMapClick(p.fromScreenLocation(new Point(x, y)));
		}
	}

	private boolean hits(Marker m, Projection p, int x, int y) {
		if (m.getPosition() == null) {
			return false;
		}
		Point s = p.toScreenLocation(m.getPosition());
		int w = 48, h = 48;
		if (m.getIcon() != null && m.getIcon().getBitmap() != null) {
			w = m.getIcon().getBitmap().getWidth();
			h = m.getIcon().getBitmap().getHeight();
		}
		float left = s.x - m.anchorX * w;
		float top = s.y - m.anchorY * h;
		return x >= left && x <= left + w && y >= top && y <= top + h;
	}
}
