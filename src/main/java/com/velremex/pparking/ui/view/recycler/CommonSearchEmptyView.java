/*
 * Shows an empty state made of a title, an optional icon and a reload text on a white background.
 * Every constructor inflates the layout and finds the three views. All setEmptyData overloads
 * delegate to the two-argument form, where a -1 icon hides the icon.
 */
package com.velremex.pparking.ui.view.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velremex.pparking.R;
import com.velremex.pparking.ui.view.recycler.entity.SearchEmptyShowData;
import com.velremex.pparking.util.StringUtils;

public class CommonSearchEmptyView extends RelativeLayout {

	private TextView titleView;
	private ImageView iconView;
	private TextView reloadView;

	public CommonSearchEmptyView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public CommonSearchEmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CommonSearchEmptyView(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * must call it before you call its other not construct method
	 */
	private void initView(Context context) {
		LayoutInflater.from(context).inflate(
				R.layout.component_common_search_empty_view, this);

		setBackgroundColor(getResources().getColor(R.color.white));
		titleView = (TextView) findViewById(R.id.tv_title);
		reloadView = (TextView) findViewById(R.id.tv_reload);
		iconView = (ImageView) findViewById(R.id.iv_icon);
	}

	public void setEmptyData(String title) {
		setEmptyData(title, -1);
	}

	public void setEmptyData(int iconResId) {
		setEmptyData(null, iconResId);
	}

	public void setEmptyData(SearchEmptyShowData showData) {
		setEmptyData(showData.getTitle(), showData.getIconResId());
	}

	/**
	 * An empty or null title leaves the previous text in place. An icon of -1 hides the image
	 * rather than keeping the old one.
	 */
	public void setEmptyData(String title, int iconResId) {
		if (!StringUtils.isEmpty(title)) {
			titleView.setText(title);
		}

		if (iconResId != -1) {
			iconView.setImageResource(iconResId);
			iconView.setVisibility(View.VISIBLE);
		} else {
			iconView.setVisibility(View.GONE);
		}
	}

	/**
	 * Setting the reload text also makes it visible. setReloadShow(false) hides it again.
	 */
	public void setReloadText(String reloadText) {
		reloadView.setText(reloadText);
		setReloadShow(true);
	}

	public void setReloadShow(boolean show) {
		reloadView.setVisibility(show ? View.VISIBLE : View.GONE);
	}

}
