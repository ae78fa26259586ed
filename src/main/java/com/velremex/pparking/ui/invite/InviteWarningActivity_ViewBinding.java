/*
 * Connects InviteWarningActivity's annotated fields to views inside the source view and sends
 * clicks on the two option rows to its onClick. The constructor fills each field by id, and a
 * missing or wrongly typed view fails with the quoted field description. unbind clears every field
 * and both click listeners, and it may run only once.
 */
package com.velremex.pparking.ui.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class InviteWarningActivity_ViewBinding implements Unbinder
{
	/**
	 * Set to null by unbind; a null target marks the binding as already cleared.
	 */
	private InviteWarningActivity target;
	/**
	 * Kept apart from the target's fields so unbind can still remove the listener after those
	 * fields are nulled.
	 */
	private View viewLineOwner;
	private View viewLineOwnerFriend;

	public InviteWarningActivity_ViewBinding(final InviteWarningActivity target, View source)
	{
		this.target = target;

		View view;
		target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
		target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
		target.lineLeft = Utils.findRequiredViewAsType(source, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
		target.ivDian = Utils.findRequiredViewAsType(source, R.id.iv_dian, "field 'ivDian'", ImageView.class);
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
		target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
		target.lineRight = Utils.findRequiredViewAsType(source, R.id.line_right, "field 'lineRight'", LinearLayout.class);
		target.relaTitle = Utils.findRequiredViewAsType(source, R.id.rela_title, "field 'relaTitle'", RelativeLayout
				.class);
		target.tvWarning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'tvWarning'", TextView.class);
		// findRequiredView followed by castView is used for views that also get a listener, so one
		// View is both assigned to the field and kept here.
		view = Utils.findRequiredView(source, R.id.line_owner, "field 'lineOwner' and method 'onClick'");
		target.lineOwner = Utils.castView(view, R.id.line_owner, "field 'lineOwner'", LinearLayout.class);
		viewLineOwner = view;
		// The debouncing listener ignores further clicks until it re-enables itself after the
		// current one, so a quick double tap reaches onClick once.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clickedView)
			{
				target.onClick(clickedView);
			}
		});
		view = Utils.findRequiredView(source, R.id.line_owner_friend, "field 'lineOwnerFriend' and method 'onClick'");
		target.lineOwnerFriend = Utils.castView(view, R.id.line_owner_friend, "field 'lineOwnerFriend'", LinearLayout
				.class);
		viewLineOwnerFriend = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clickedView)
			{
				target.onClick(clickedView);
			}
		});
		// The root layout is bound last; showSharePopup anchors the popup to it.
		target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
	}

	@Override
	public void unbind()
	{
		InviteWarningActivity target = this.target;
		// A second call throws IllegalStateException rather than doing nothing.
		if(target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivLeft = null;
		target.tvLeft = null;
		target.lineLeft = null;
		target.ivDian = null;
		target.tvTitle = null;
		target.ivRight = null;
		target.tvRight = null;
		target.lineRight = null;
		target.relaTitle = null;
		target.tvWarning = null;
		target.lineOwner = null;
		target.lineOwnerFriend = null;
		target.layout = null;

		// The anonymous listeners capture the activity, so removing them stops the views from
		// keeping it reachable.
		viewLineOwner.setOnClickListener(null);
		viewLineOwner = null;
		viewLineOwnerFriend.setOnClickListener(null);
		viewLineOwnerFriend = null;
	}
}
