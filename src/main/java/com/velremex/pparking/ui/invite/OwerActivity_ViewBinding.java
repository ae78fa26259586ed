/*
 * Connects OwerActivity's annotated fields to views inside the source view and sends clicks on the
 * verification row and the friends row to its onClick. Each lookup is by id and fails with the
 * quoted field description when the view is absent or of another type. unbind nulls every field,
 * detaches both listeners and rejects a second call.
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

public class OwerActivity_ViewBinding implements Unbinder
{
	/**
	 * Cleared in unbind; a null value means the bindings are already gone.
	 */
	private OwerActivity target;
	/**
	 * Stored so the listener can be removed in unbind after the target's fields are nulled.
	 */
	private View viewRelaOwerAuth;
	private View viewRelaFriendsAuth;

	public OwerActivity_ViewBinding(final OwerActivity target, View source)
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
		// The description string is split only across lines; it reads "field 'ivTurnRightAuth'" in
		// any error.
		target.ivTurnRightAuth = Utils.findRequiredViewAsType(source, R.id.iv_turn_right_auth, "field " +
				"'ivTurnRightAuth'", ImageView.class);
		// This row both fills a field and receives a listener, so it is fetched once and then
		// cast, and the same View is reused for both.
		view = Utils.findRequiredView(source, R.id.rela_ower_auth, "field 'relaOwerAuth' and method 'onClick'");
		target.relaOwerAuth = Utils.castView(view, R.id.rela_ower_auth, "field 'relaOwerAuth'", RelativeLayout.class);
		viewRelaOwerAuth = view;
		// The debouncing listener drops further clicks until it re-enables itself, so one tap
		// opens one screen.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clickedView)
			{
				target.onClick(clickedView);
			}
		});
		target.ivTurnRightFriends = Utils.findRequiredViewAsType(source, R.id.iv_turn_right_friends, "field " +
				"'ivTurnRightFriends'", ImageView.class);
		view = Utils.findRequiredView(source, R.id.rela_friends_auth, "field 'relaFriendsAuth' and method 'onClick'");
		target.relaFriendsAuth = Utils.castView(view, R.id.rela_friends_auth, "field 'relaFriendsAuth'", RelativeLayout
				.class);
		viewRelaFriendsAuth = view;
		// Routes to the same onClick as the verification row, where the view id picks the branch.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View clickedView)
			{
				target.onClick(clickedView);
			}
		});
	}

	@Override
	public void unbind()
	{
		OwerActivity target = this.target;
		// Throws if bindings were already cleared, so unbind must run at most once.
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
		target.ivTurnRightAuth = null;
		target.relaOwerAuth = null;
		target.ivTurnRightFriends = null;
		target.relaFriendsAuth = null;

		// Listeners are removed last, through the stored views, because the matching target fields
		// are already null.
		viewRelaOwerAuth.setOnClickListener(null);
		viewRelaOwerAuth = null;
		viewRelaFriendsAuth.setOnClickListener(null);
		viewRelaFriendsAuth = null;
	}
}
