/*
 * Shows an overlay that holds a loading layout and a failure layout, and both start hidden after
 * inflation. showLoading makes the whole view and its loading layout visible and hides the failure
 * layout. hide only hides the outer view, so the loading layout stays visible for the next
 * showLoading.
 */
package com.velremex.pparking.ui.view.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velremex.pparking.R;

/**
 * 加载等待加载出错view
 */
public class DataLoadingView extends RelativeLayout {

	private ViewGroup loadingLayout;
	private ViewGroup failedLayout;

	private TextView reloadView;
	private TextView errorView;

	public DataLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public DataLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public DataLoadingView(Context context) {
		super(context);
		initView(context);
	}

	/**
	 * must call it before you call its other not construct method
	 */
	private void initView(Context context) {
		View rootView = LayoutInflater.from(context).inflate(
				R.layout.widget_data_loading_view, this);

		loadingLayout = (ViewGroup) rootView
				.findViewById(R.id.ll_network_loading);
		loadingLayout.setVisibility(View.GONE);

		failedLayout = (ViewGroup) rootView.findViewById(R.id.ll_loading_failed);
		failedLayout.setVisibility(View.GONE);

		reloadView = (TextView) failedLayout.findViewById(R.id.tv_reload);
		errorView = (TextView) failedLayout.findViewById(R.id.tv_error);
	}

	/**
	 * The failure layout is hidden every time, so a failed state never shows together with the
	 * spinner.
	 */
	public void showLoading() {
		setVisibility(View.VISIBLE);
		loadingLayout.setVisibility(View.VISIBLE);
		failedLayout.setVisibility(View.GONE);
	}

	/**
	 * Only the outer view is hidden here. The inner layouts keep their visibility.
	 */
	public void hide() {
		setVisibility(View.GONE);
	}

}
