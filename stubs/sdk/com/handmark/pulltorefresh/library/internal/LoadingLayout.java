// Stand-in for the handmark pull-to-refresh library's LoadingLayout: the header/footer row with an
// icon and a label; keeps the pull/release/refreshing labels the app sets and shows the one that fits
// the current state. Hidden (GONE) while no pull or refresh is going on.
package com.handmark.pulltorefresh.library.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class LoadingLayout extends LinearLayout {

	private final ImageView image;
	private final TextView label;
	private CharSequence pullLabel;
	private CharSequence releaseLabel;
	private CharSequence refreshingLabel;

	public LoadingLayout(Context context, boolean header) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);
		image = new ImageView(context);
		label = new TextView(context);
		addView(image);
		addView(label);
		pullLabel = header ? "下拉刷新" : "上拉加载";
		releaseLabel = header ? "松开刷新" : "松开加载";
		refreshingLabel = header ? "正在刷新…" : "正在加载…";
		reset();
	}

	public void setPullLabel(CharSequence pullLabel) {
		this.pullLabel = pullLabel;
	}

	public void setReleaseLabel(CharSequence releaseLabel) {
		this.releaseLabel = releaseLabel;
	}

	public void setRefreshingLabel(CharSequence refreshingLabel) {
		this.refreshingLabel = refreshingLabel;
	}

	public void setLoadingDrawable(Drawable drawable) {
		image.setImageDrawable(drawable);
	}

	public CharSequence getLabel() {
		return label.getText();
	}

	public void pullToRefresh() {
		show(pullLabel);
	}

	public void releaseToRefresh() {
		show(releaseLabel);
	}

	public void refreshing() {
		show(refreshingLabel);
	}

	public void reset() {
		label.setText(pullLabel);
		setVisibility(GONE);
	}

	private void show(CharSequence text) {
		label.setText(text);
		setVisibility(VISIBLE);
	}
}
