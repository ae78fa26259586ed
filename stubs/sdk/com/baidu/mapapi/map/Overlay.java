// Stand-in for the Baidu map SDK's Overlay: one thing added to a BaiduMap; keeps its extra info and
// z-index and can remove itself from the map.
package com.baidu.mapapi.map;

import android.os.Bundle;

public abstract class Overlay {

	BaiduMap map;
	Bundle extraInfo;
	int zIndex;
	boolean visible = true;

	public Bundle getExtraInfo() {
		return extraInfo;
	}

	public void setExtraInfo(Bundle extraInfo) {
		this.extraInfo = extraInfo;
	}

	public int getZIndex() {
		return zIndex;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
		if (map != null) {
			map.changed();
		}
	}

	/** Removes this overlay from its map; later calls do nothing. */
	public void remove() {
		if (map != null) {
			BaiduMap m = map;
			map = null;
			m.removeOverlay(this);
		}
	}

	public boolean isRemoved() {
		return map == null;
	}
}
