/*
 * Connects the brand screen's views to the fields of CarBrandActivity and routes clicks on the
 * left title area to its back method; ButterKnife.bind(this) in the activity creates this binder
 * by its class name. The constructor fills every field, and unbind clears them all and detaches
 * the one click listener, after which a second unbind throws.
 */
package com.velremex.pparking.ui.car;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velremex.pparking.R;
import com.velremex.pparking.ui.view.PinnedSectionListView;
import com.velremex.pparking.ui.view.SideBar;

public class CarBrandActivity_ViewBinding implements Unbinder {
	private CarBrandActivity target;

	/**
	 * Kept so unbind can remove the click listener it set, because the target's lineLeft field is
	 * nulled separately.
	 */
	private View viewLineLeft;

	public CarBrandActivity_ViewBinding(final CarBrandActivity target, View source) {
		this.target = target;

		View view;
		// Each required lookup throws if the layout lacks the id or the view has another type; the
		// quoted text names the field in that error.
		target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
		target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
		// Looked up once as a plain View because it serves both the lineLeft field and the back
		// click handler.
		view = Utils.findRequiredView(source, R.id.line_left, "field 'lineLeft' and method 'back'");
		target.lineLeft = Utils.castView(view, R.id.line_left, "field 'lineLeft'", LinearLayout.class);
		viewLineLeft = view;
		// The debouncing listener ignores clicks that arrive before the re-enable posted by the
		// previous click has run, so a fast double tap calls back only once.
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
		target.lvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'lvList'", PinnedSectionListView.class);
		target.tvDialog = Utils.findRequiredViewAsType(source, R.id.tv_dialog, "field 'tvDialog'", TextView.class);
		target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBar.class);
	}

	@Override
	public void unbind() {
		CarBrandActivity target = this.target;
		// Nulling target first makes a repeat call fail at once rather than clear the fields
		// twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ivLeft = null;
		target.tvLeft = null;
		target.lineLeft = null;
		target.tvTitle = null;
		target.ivRight = null;
		target.tvRight = null;
		target.lineRight = null;
		target.lvList = null;
		target.tvDialog = null;
		target.sidebar = null;

		viewLineLeft.setOnClickListener(null);
		viewLineLeft = null;
	}
}
