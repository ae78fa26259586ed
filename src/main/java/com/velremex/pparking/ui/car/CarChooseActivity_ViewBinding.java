/*
 * Connects the fields of CarChooseActivity to its layout's views and wires two clicks: the left
 * title area to back and the bottom row to addCar. ButterKnife.bind(this) in the activity creates
 * this binder. The constructor must find every id with the right view type, and unbind clears the
 * fields and both listeners, throwing if it is run a second time.
 */
package com.velremex.pparking.ui.car;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;

public class CarChooseActivity_ViewBinding implements Unbinder {
	private CarChooseActivity target;

	/**
	 * viewLineLeft and viewRelaBottom hold the clicked views so unbind can detach their listeners
	 * after the target's matching fields have already been nulled.
	 */
	private View viewLineLeft;

	private View viewRelaBottom;

	public CarChooseActivity_ViewBinding(final CarChooseActivity target, View source) {
		this.target = target;

		View view;
		// Each required lookup throws when the id is missing or the view is of another type,
		// naming the quoted field in the message.
		target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
		target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
		view = Utils.findRequiredView(source, R.id.line_left, "field 'lineLeft' and method 'back'");
		target.lineLeft = Utils.castView(view, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
		viewLineLeft = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
					target.back();
			}
		});
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
		target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
		target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
		target.lineRight = Utils.findRequiredViewAsType(source, R.id.line_right, "field 'lineRight'", LinearLayout.class);
		target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
		target.tvAddCar = Utils.findRequiredViewAsType(source, R.id.tv_add_car, "field 'tvAddCar'", TextView.class);
		// Fetched once as a View because the same view fills relaBottom and carries the addCar
		// handler; when the activity hides it for ten cars, this listener stays attached.
		view = Utils.findRequiredView(source, R.id.rela_bottom, "field 'relaBottom' and method 'addCar'");
		target.relaBottom = Utils.castView(view, R.id.rela_bottom, "field 'relaBottom'", RelativeLayout.class);
		viewRelaBottom = view;
		// Debouncing ignores a click that arrives before the previous click's posted re-enable has
		// run, so a fast double tap opens CarManageActivity only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
					target.addCar();
			}
		});
	}

	@Override
	public void unbind() {
		CarChooseActivity target = this.target;
		// target is cleared before the fields, so a second unbind fails at once instead of
		// touching a released activity.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivLeft = null;
		target.tvLeft = null;
		target.lineLeft = null;
		target.tvTitle = null;
		target.ivRight = null;
		target.tvRight = null;
		target.lineRight = null;
		target.list = null;
		target.tvAddCar = null;
		target.relaBottom = null;

		// Removing the listeners ends the anonymous listener classes' hold on the activity through
		// their captured target.
		viewLineLeft.setOnClickListener(null);
		viewLineLeft = null;
		viewRelaBottom.setOnClickListener(null);
		viewRelaBottom = null;
	}
}
