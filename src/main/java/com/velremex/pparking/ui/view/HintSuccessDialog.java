/*
 * Cancelable hint dialog that shows a message and an optional success icon over a transparent
 * window background. Views are bound right after setContentView in the constructor, so setMessage
 * and setIconVisible can be called as soon as the dialog is built. show and dismiss catch any
 * exception and print it instead of passing it to the caller.
 */
package com.velremex.pparking.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velremex.pparking.R;

public class HintSuccessDialog extends Dialog {
	private LayoutInflater inflater;
	private Context context;

	@BindView(R.id.iv_success)
	ImageView ivSuccess;
	@BindView(R.id.tv_success)
	TextView tvSuccess;

	public HintSuccessDialog(Context context) {
		super(context, R.style.HintDialog);
		this.context = context;
		init();
	}

	private void init() {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_success_hint, null);
		// Clearing the window background lets the inflated layout's own shape show without the
		// default dialog frame.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(view);
		// Binding must follow setContentView, because the views are looked up in the dialog's
		// content.
		ButterKnife.bind(this);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

	public void setMessage(String hint) {
		tvSuccess.setText(hint);
	}

	public void setIconVisible(boolean isVisible) {
		// GONE also removes the icon's space from the layout, unlike INVISIBLE.
		ivSuccess.setVisibility(isVisible ? View.VISIBLE :View.GONE);
	}

	@Override
	public void show() {
		// A failed show is printed and not rethrown, so the caller continues as if the dialog had
		// appeared.
		try {
			super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void dismiss() {
		try {
			super.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
