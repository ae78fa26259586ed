/*
 * Full-screen guide overlay that shows an icon, a title, a hint and an OK button over a dimmed
 * background. The constructor inflates the layout, binds the views, sizes the window to match its
 * parent and makes it focusable with outside touches turned off. setGuide then fills in the
 * content, and setOkListener hooks up the OK button.
 */
package com.velremex.pparking.ui.view.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velremex.pparking.R;
import com.velremex.pparking.ui.base.BaseApplication;

public class LeftGuideWindow extends PopupWindow {

	@BindView(R.id.view0)
	View divider;
	@BindView(R.id.iv_title)
	ImageView ivTitle;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.line_guide_title)
	LinearLayout lineGuideTitle;
	@BindView(R.id.tv_hint)
	TextView tvHint;
	@BindView(R.id.line_guide_hint)
	LinearLayout lineGuideHint;
	@BindView(R.id.tv_ok)
	TextView tvOk;

	private Activity activity;
	private final View contentView;

	public LeftGuideWindow(Activity activity) {
		super(activity);
		this.activity = activity;
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.popwindow_guide, null);
		// below Lollipop the window does not draw under the status bar, so leave room for it
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			contentView.setPadding(0, BaseApplication.getStatusBarHeight(), 0, 0);
		}
		// Binding works against contentView directly, so it can run before setContentView attaches
		// the layout.
		ButterKnife.bind(this, contentView);
		setContentView(contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		setFocusable(true);
		setAnimationStyle(R.style.AnimBottomAlpha);
		// ARGB colour: black with an alpha of 0x64 out of 0xFF, which gives the dim behind the
		// guide.
		ColorDrawable dw = new ColorDrawable(0x64000000);
		setBackgroundDrawable(dw);
		disableOutsideTouch();
	}

	private void disableOutsideTouch() {
		setOutsideTouchable(false);
	}

	public void setGuide(int iconId, String title, String tip) {
		ivTitle.setImageResource(iconId);
		tvTitle.setText(title);
		tvHint.setText(tip);
	}

	/**
	 * Nothing in this class dismisses the window on OK, so the listener given here has to close it
	 * if the guide should go away; a later call replaces the earlier listener.
	 */
	public void setOkListener(View.OnClickListener listener) {
		tvOk.setOnClickListener(listener);
	}
}
