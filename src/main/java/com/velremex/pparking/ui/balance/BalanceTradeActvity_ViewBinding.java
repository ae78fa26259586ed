/*
 * Sets each of BalanceTradeActvity's view fields from the view with the same id under the source
 * view, and sends clicks on line_left to activity.back through a DebouncingOnClickListener. The
 * constructor does all lookups at once. unbind nulls those fields, removes the listener, and
 * throws IllegalStateException if the bindings are already cleared.
 */
package com.velremex.pparking.ui.balance;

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

public class BalanceTradeActvity_ViewBinding implements Unbinder
{
	/**
	 * A null value marks the bindings as cleared and is what the guard in unbind tests.
	 */
	private BalanceTradeActvity activity;
	/**
	 * Kept only so unbind can detach the click listener.
	 */
	private View lineLeftView;

	public BalanceTradeActvity_ViewBinding(final BalanceTradeActvity activity, View source)
	{
		this.activity = activity;

		activity.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
		activity.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
		View view;
		// line_left is fetched as a plain View because it serves both a field and a click method.
		// The string names both and is used in the error if the view is missing.
		view = Utils.findRequiredView(source, R.id.line_left, "field 'lineLeft' and method 'back'");
		activity.lineLeft = Utils.castView(view, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
		lineLeftView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override public void doClick(View p0)
			{
				activity.back();
			}
		});
		activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		activity.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
		activity.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
		activity.lineRight = Utils.findRequiredViewAsType(source, R.id.line_right, "field 'lineRight'", LinearLayout.class);
		activity.relaTitle = Utils.findRequiredViewAsType(source, R.id.rela_title, "field 'relaTitle'", RelativeLayout.class);
		activity.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", PullToRefreshListView.class);
	}

	@Override public void unbind()
	{
		BalanceTradeActvity activity = this.activity;
		if (activity == null) throw new IllegalStateException("Bindings already cleared.");
		this.activity = null;

		activity.ivLeft = null;
		activity.tvLeft = null;
		activity.lineLeft = null;
		activity.tvTitle = null;
		activity.ivRight = null;
		activity.tvRight = null;
		activity.lineRight = null;
		activity.relaTitle = null;
		activity.list = null;

		// Detaching the listener drops the view's reference back to the activity.
		lineLeftView.setOnClickListener(null);
		lineLeftView = null;
	}
}
