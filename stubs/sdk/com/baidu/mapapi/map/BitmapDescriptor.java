// Stand-in for the Baidu map SDK's BitmapDescriptor: an icon image, either a rendered bitmap or a
// drawable resource decoded on first use.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.baidu.mapapi.SDKInitializer;

public final class BitmapDescriptor {

	private Bitmap bitmap;
	private final int resId;

	BitmapDescriptor(Bitmap bitmap, int resId) {
		this.bitmap = bitmap;
		this.resId = resId;
	}

	public Bitmap getBitmap() {
		if (bitmap == null && resId != 0) {
			Context c = SDKInitializer.getContext();
			if (c != null) {
				bitmap = BitmapFactory.decodeResource(c.getResources(), resId);
			}
		}
		return bitmap;
	}

	/** The drawable resource this icon came from, or 0. */
	public int getResourceId() {
		return resId;
	}

	public void recycle() {
		if (bitmap != null && resId == 0) {
			bitmap.recycle();
		}
		bitmap = null;
	}
}
