/*
 * Sets each of RechageActivity's view fields from the view with the same id under the source view,
 * and wires four click targets. tv_left, lineNote and rela_detail call activity.OnClick with the
 * clicked view, and line_left calls activity.back. Each clickable view is kept in its own field so
 * unbind can remove its listener. unbind clears every bound field, detaches all four listeners,
 * and throws IllegalStateException if the bindings were already cleared.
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

import com.velremex.pparking.R;
import com.velremex.pparking.ui.view.NoScrollGridView;

public class RechageActivity_ViewBinding implements Unbinder
{
	/**
	 * A null value marks the bindings as cleared and is what the guard in unbind tests.
	 */
	private RechageActivity activity;
	/**
	 * Held only so unbind can detach these views' click listeners, and relaDetailView has no
	 * matching activity field.
	 */
	private View tvLeftView;
	private View lineLeftView;
	private View lineNoteView;
	private View relaDetailView;

	public RechageActivity_ViewBinding(final RechageActivity activity, View source)
	{
		this.activity = activity;

		activity.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
		// Fetched as a plain View first because tv_left is both a field and a click target. The
		// string names both and is used in the error if the view is missing.
		View view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'OnClick'");
		activity.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
		tvLeftView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override public void doClick(View p0)
			{
				// The clicked view is passed on so OnClick's switch on getId reaches the tv_left
				// case.
				activity.OnClick(p0);
			}
		});
		// The local view variable is reused for each clickable view, so its field must be stored
		// before the next lookup replaces it.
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
		activity.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", NoScrollGridView.class);
		activity.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
		activity.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
		activity.tvBalanceDetail = Utils.findRequiredViewAsType(source, R.id.tv_balance_detail, "field 'tvBalanceDetail'", TextView.class);
		activity.lineLayout = Utils.findRequiredViewAsType(source, R.id.line_layout, "field 'lineLayout'", LinearLayout.class);
		view = Utils.findRequiredView(source, R.id.lineNote, "field 'lineNote' and method 'OnClick'");
		activity.lineNote = Utils.castView(view, R.id.lineNote, "field 'lineNote'", LinearLayout.class);
		lineNoteView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override public void doClick(View p0)
			{
				activity.OnClick(p0);
			}
		});
		// rela_detail is only a click target, so it is looked up but never cast or stored in the
		// activity.
		view = Utils.findRequiredView(source, R.id.rela_detail, "method 'OnClick'");
		relaDetailView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override public void doClick(View p0)
			{
				activity.OnClick(p0);
			}
		});
	}

	@Override public void unbind()
	{
		RechageActivity activity = this.activity;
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
		activity.gv = null;
		activity.ivLogo = null;
		activity.tvBalance = null;
		activity.tvBalanceDetail = null;
		activity.lineLayout = null;
		activity.lineNote = null;

		// Detaching the listeners drops the views' references back to the activity.
		tvLeftView.setOnClickListener(null);
		tvLeftView = null;
		lineLeftView.setOnClickListener(null);
		lineLeftView = null;
		lineNoteView.setOnClickListener(null);
		lineNoteView = null;
		relaDetailView.setOnClickListener(null);
		relaDetailView = null;
	}
}
