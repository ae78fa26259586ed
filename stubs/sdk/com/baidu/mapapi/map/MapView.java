// Stand-in for the Baidu map SDK's MapView (renderer not available here): a FrameLayout usable from
// XML that owns one BaiduMap, draws its marker icons and info window on a plain background, pans the
// map on drags (if scroll gestures are on) and turns taps into marker / info-window / map clicks.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.baidu.mapapi.SDKInitializer;

/**
 * Unlike the SDK's MapView, this handles no pinch zoom or rotation, and draws no scale bar or zoom
 * buttons.
 */
public class MapView extends FrameLayout {

	private final BaiduMap map;
	private boolean scaleControl = true;
	private boolean zoomControls = true;
	private boolean resumed;
	private float downX, downY, lastX, lastY;
	private boolean dragging;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (SDKInitializer.getContext() == null) {
			SDKInitializer.initialize(context);
		}
		map = new BaiduMap(this);
		setWillNotDraw(false);
		setBackgroundColor(0xFFF2EFE9);
	}

	public BaiduMap getMap() {
		return map;
	}

	/**
	 * Only stores the flag, which nothing here draws from.
	 */
	public void showScaleControl(boolean show) {
		scaleControl = show;
	}

	/**
	 * Only stores the flag; no zoom buttons are shown.
	 */
	public void showZoomControls(boolean show) {
		zoomControls = show;
	}

	public boolean isScaleControlShown() {
		return scaleControl;
	}

	public boolean isZoomControlsShown() {
		return zoomControls;
	}

	/**
	 * Only sets the flag that isResumed reads, since there is no renderer to resume.
	 */
	public void onResume() {
		resumed = true;
	}

	public void onPause() {
		resumed = false;
	}

	public void onDestroy() {
		resumed = false;
		map.clear();
	}

	public boolean isResumed() {
		return resumed;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w > 0 && h > 0) {
			map.onViewReady();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Projection p = map.getProjection();
		for (Overlay o : map.overlaysForDrawing()) {
			if (!(o instanceof Marker) || !o.visible) {
				continue;
			}
			Marker m = (Marker) o;
			Bitmap b = m.getIcon() != null ? m.getIcon().getBitmap() : null;
			if (b == null || m.getPosition() == null) {
				continue;
			}
			Point s = p.toScreenLocation(m.getPosition());
			canvas.drawBitmap(b, s.x - m.anchorX * b.getWidth(), s.y - m.anchorY * b.getHeight(), null);
		}
		InfoWindow w = map.getInfoWindow();
		if (w != null && w.bitmap != null && w.bitmap.getBitmap() != null) {
			Bitmap b = w.bitmap.getBitmap();
			Point s = p.toScreenLocation(w.position);
			canvas.drawBitmap(b, s.x - b.getWidth() / 2f, s.y - w.yOffset - b.getHeight(), null);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downX = lastX = ev.getX();
				downY = lastY = ev.getY();
				dragging = false;
				return true;
			case MotionEvent.ACTION_MOVE:
				if (!dragging && map.getUiSettings().isScrollGesturesEnabled()
						&& Math.hypot(ev.getX() - downX, ev.getY() - downY) > slop) {
					dragging = true;
					pan(ev, false, true);
				} else if (dragging) {
					pan(ev, false, false);
				}
				return true;
			case MotionEvent.ACTION_UP:
				if (dragging) {
					pan(ev, true, false);
				} else {
					map.tap((int) ev.getX(), (int) ev.getY());
					performClick();
				}
				dragging = false;
				return true;
			case MotionEvent.ACTION_CANCEL:
				dragging = false;
				return true;
			default:
				return true;
		}
	}

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	private void pan(MotionEvent ev, boolean finish, boolean start) {
		Point centre = new Point(getWidth() / 2 - (int) (ev.getX() - lastX), getHeight() / 2 - (int) (ev.getY() - lastY));
		lastX = ev.getX();
		lastY = ev.getY();
		map.moveTo(map.getProjection().fromScreenLocation(centre), finish, start);
	}
}
