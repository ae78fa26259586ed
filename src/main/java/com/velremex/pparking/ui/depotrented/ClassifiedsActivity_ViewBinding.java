/*
 * Fills the activity's view fields from the inflated layout, routes clicks from six views to
 * ClassifiedsActivity.onClick, and undoes both in unbind. Each lookup finds the id in source and
 * casts it to the field's type, and the description string is what Utils reports when a required
 * view is missing or has the wrong type. Clicks go through ButterKnife's
 * DebouncingOnClickListener, which drops rapid repeat clicks. unbind must run at most once: it
 * nulls the fields, removes the listeners and then refuses to be called again.
 */
package com.velremex.pparking.ui.depotrented;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velremex.pparking.R;
import com.velremex.pparking.ui.view.autosrollviewpager.AutoScrollViewPager;

public class ClassifiedsActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind, which also marks the binding as already cleared.
	 */
	private ClassifiedsActivity activity;
	/**
	 * These references are kept so unbind can remove the listeners. Three of the views have no
	 * field on the activity.
	 */
	private View viewTvCity;
	private View viewTvSearch;
	private View viewTvPublish;
	private View viewTvSellStrategy;
	private View viewTvRole;
	private View viewTvRentStrategy;

	public ClassifiedsActivity_ViewBinding(final ClassifiedsActivity activity, View source) {
		this.activity = activity;

		activity.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
		activity.lineLeft = Utils.findRequiredViewAsType(source, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
		View view;
		// tvCity is both a field and a click target, so it is looked up once as a View and then
		// cast to TextView.
		view = Utils.findRequiredView(source, R.id.tvCity, "field 'tvCity' and method 'onClick'");
		activity.tvCity = Utils.castView(view, R.id.tvCity, "field 'tvCity'", TextView.class);
		viewTvCity = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				activity.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tvSearch, "field 'tvSearch' and method 'onClick'");
		activity.tvSearch = Utils.castView(view, R.id.tvSearch, "field 'tvSearch'", TextView.class);
		viewTvSearch = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				activity.onClick(v);
			}
		});
		activity.relaTitle = Utils.findRequiredViewAsType(source, R.id.rela_title, "field 'relaTitle'", RelativeLayout.class);
		activity.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", AutoScrollViewPager.class);
		activity.lineTab = Utils.findRequiredViewAsType(source, R.id.lineTab, "field 'lineTab'", LinearLayout.class);
		activity.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", PullToRefreshListView.class);
		activity.tvEmptyShow = Utils.findRequiredViewAsType(source, R.id.tvEmptyShow, "field 'tvEmptyShow'", TextView.class);
		activity.lineEmpty = Utils.findRequiredViewAsType(source, R.id.line_empty, "field 'lineEmpty'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.tvPublish, "field 'tvPublish' and method 'onClick'");
		activity.tvPublish = Utils.castView(view, R.id.tvPublish, "field 'tvPublish'", TextView.class);
		viewTvPublish = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				activity.onClick(v);
			}
		});
		activity.lineLayout = Utils.findRequiredViewAsType(source, R.id.lineLayout, "field 'lineLayout'", LinearLayout.class);
		activity.lineRole = Utils.findRequiredViewAsType(source, R.id.lineRole, "field 'lineRole'", LinearLayout.class);
		// This view only gets a click listener and is not stored on the activity.
		view = Utils.findRequiredView(source, R.id.tvSellStrategy, "method 'onClick'");
		viewTvSellStrategy = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				activity.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tvRole, "method 'onClick'");
		viewTvRole = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				activity.onClick(v);
			}
		});
		view = Utils.findRequiredView(source, R.id.tvRentStrategy, "method 'onClick'");
		viewTvRentStrategy = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				activity.onClick(v);
			}
		});
	}

	@Override
	public void unbind() {
		ClassifiedsActivity activity = this.activity;
		// A second call throws IllegalStateException because the activity reference is already
		// null.
		if(activity == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.activity = null;

		// Nulling the fields drops the activity's references to the view hierarchy. Any later use
		// of them throws NullPointerException.
		activity.ivLeft = null;
		activity.lineLeft = null;
		activity.tvCity = null;
		activity.tvSearch = null;
		activity.relaTitle = null;
		activity.viewPager = null;
		activity.lineTab = null;
		activity.list = null;
		activity.tvEmptyShow = null;
		activity.lineEmpty = null;
		activity.tvPublish = null;
		activity.lineLayout = null;
		activity.lineRole = null;

		// Removing the listeners stops the views from keeping the activity reachable through the
		// anonymous listener objects.
		viewTvCity.setOnClickListener(null);
		viewTvCity = null;
		viewTvSearch.setOnClickListener(null);
		viewTvSearch = null;
		viewTvPublish.setOnClickListener(null);
		viewTvPublish = null;
		viewTvSellStrategy.setOnClickListener(null);
		viewTvSellStrategy = null;
		viewTvRole.setOnClickListener(null);
		viewTvRole = null;
		viewTvRentStrategy.setOnClickListener(null);
		viewTvRentStrategy = null;
	}
}
