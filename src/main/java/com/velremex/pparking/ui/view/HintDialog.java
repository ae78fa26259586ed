/*
 * Provides a rounded confirmation dialog with an optional title, main text, secondary text, an
 * input field, an error line and up to two buttons, all inflated from one layout. showDialog and
 * showLargeDialog decide which parts become visible and then show the dialog; the chainable
 * setters can also be called on their own before show. Views are only ever made visible here and
 * are never hidden again, so a reused instance keeps every part shown by earlier calls. The
 * singleButton flag set in showDialog decides whether the OK button takes the full width.
 */
package com.velremex.pparking.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velremex.pparking.R;
import com.velremex.pparking.util.StringUtils;

/**
 * 提示
 */
public class HintDialog extends Dialog {
	private Context context;
	private LayoutInflater inflater;
	private TextView contentView;
	private TextView titleView;
	private TextView okView, cancelView, subContentView, errorView;
	private View verticalDivider, horizontalDivider, leftDismissView,
			rightDismissView, topSpace;
	private LinearLayout buttonLayout;
	private boolean singleButton;
	private EditText editText;

	public HintDialog(Context context) {
		super(context, R.style.HintDialog);
		this.context = context;
		// The layout has to be inflated here because every setter works on the view fields that
		// this call fills in.
		initView();
	}

	private void initView() {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_hint, null);

		titleView = (TextView) view.findViewById(R.id.tv_title);
		subContentView = (TextView) view.findViewById(R.id.tv_content1);
		contentView = (TextView) view.findViewById(R.id.tv_content);
		errorView = (TextView) view.findViewById(R.id.tv_error);

		cancelView = (TextView) view.findViewById(R.id.tv_cancel);
		okView = (TextView) view.findViewById(R.id.tv_ok);

		RelativeLayout contentLayout = (RelativeLayout) view
				.findViewById(R.id.rela_layout);

		topSpace = view.findViewById(R.id.viewTop);// 标题空白
		verticalDivider = view.findViewById(R.id.view_w);
		horizontalDivider = view.findViewById(R.id.view_h);

		leftDismissView = view.findViewById(R.id.view_left);
		rightDismissView = view.findViewById(R.id.view_right);

		buttonLayout = (LinearLayout) view.findViewById(R.id.line_1);

		editText = (EditText) view.findViewById(R.id.et_content);

		// Touches on the side views close the dialog, in addition to the outside-touch cancel set
		// below.
		leftDismissView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HintDialog.this.dismiss();

			}
		});

		rightDismissView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HintDialog.this.dismiss();

			}
		});

		// Clearing the window background leaves only the layout's own drawing visible, so the
		// style's default frame is not shown.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(view);
		setCancelable(true);
		setCanceledOnTouchOutside(true);

	}

	/**
	 * Shows a dialog whose second button is labelled 取消 and only dismisses the dialog.
	 */
	public void showWithCancel(String title, CharSequence content,
			boolean changeGravity, String okText,
			android.view.View.OnClickListener okListener) {
		showDialog(title, content, changeGravity, okText, okListener, "取消",
				new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						HintDialog.this.dismiss();
					}
				});
	}

	public void showDialog(String title, CharSequence content,
			boolean changeGravity, String okText,
			android.view.View.OnClickListener okListener, String cancelText,
			android.view.View.OnClickListener cancelListener) {
		// With no title, the top spacer is shown instead, so the content does not sit against the
		// top edge.
		if (StringUtils.isEmpty(title)) {
			topSpace.setVisibility(View.VISIBLE);
		} else {
			setTitleText(title);
		}

		if (!StringUtils.isEmpty(content)) {
			setContent(content, changeGravity);
		}

		// The cancel button is set before the OK button. When setOkButton runs it sees cancel
		// already visible, shows the horizontal divider, and knows whether it stands alone.
		if (StringUtils.isEmpty(cancelText) || cancelListener == null) {
			singleButton = true;
		} else {
			setCancelButton(cancelText, cancelListener);
			singleButton = false;
		}

		// If okText is empty or okListener is null, no OK button is added, and with no cancel
		// either the dialog has no buttons.
		if (!StringUtils.isEmpty(okText) && okListener != null) {
			setOkButton(okText, okListener, singleButton);
		}
		show();
	}

	/**
	 * Same flow as showDialog, except that the content text is drawn black_title at 20 dip. This
	 * styling is applied even when the content is empty and the content view stays hidden.
	 */
	public void showLargeDialog(String title, CharSequence content,
			boolean changeGravity, String okText,
			android.view.View.OnClickListener okListener, String cancelText,
			android.view.View.OnClickListener cancelListener) {
		if (StringUtils.isEmpty(title)) {
			topSpace.setVisibility(View.VISIBLE);
		} else {
			setTitleText(title);
		}

		if (!StringUtils.isEmpty(content)) {
			setContent(content, changeGravity);
		}

		contentView.setTextColor(context.getResources().getColor(
				R.color.black_title));
		contentView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20f);

		if (StringUtils.isEmpty(cancelText) || cancelListener == null) {
			singleButton = true;
		} else {
			setCancelButton(cancelText, cancelListener);
			singleButton = false;
		}

		if (!StringUtils.isEmpty(okText) && okListener != null) {
			setOkButton(okText, okListener, singleButton);
		}
		show();
	}

	/**
	 * 设置标题
	 * 
	 * @param title
	 *            标题
	 */
	public HintDialog setTitleText(String title) {
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(title);
		return this;
	}

	/**
	 * Setter calls can be chained, e.g. new HintDialog(ctx).setTitleText(t).setOkTextColor(c).
	 */
	public HintDialog setOkTextColor(int color) {
		okView.setTextColor(color);
		return this;
	}

	public HintDialog setCancelTextColor(int color) {
		cancelView.setTextColor(color);
		return this;
	}

	public EditText getEditText() {
		return editText;
	}

	/**
	 * Also makes the input field visible, so secondary text and input appear together. getEditText
	 * then gives access to what the user typed.
	 */
	public HintDialog setSubContent(String content) {
		subContentView.setVisibility(View.VISIBLE);
		subContentView.setText(content);
		editText.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * The text is set even when hideError is true, so a later call that only flips visibility
	 * would show the stale message.
	 */
	public void setError(String error, boolean hideError) {
		errorView.setText(error);
		errorView.setVisibility(hideError ? View.GONE : View.VISIBLE);
	}

	/**
	 * 设置内容
	 * 
	 * @param changeGravity
	 *            是否让文字居中
	 */
	public HintDialog setContent(CharSequence content, boolean changeGravity) {
		contentView.setVisibility(View.VISIBLE);
		contentView.setText(content);
		if (changeGravity) {
			// Gravity is only ever set to center, never restored, when changeGravity is false.
			contentView.setGravity(Gravity.CENTER);
		}
		return this;
	}

	/**
	 * 设置确认按钮
	 * 
	 * @param okText
	 *            确认按钮文字
	 * @param okListener
	 *            确认事件
	 * @param alone
	 *            是否只有自己一个按钮
	 */
	public HintDialog setOkButton(String okText, View.OnClickListener okListener,
			boolean alone) {
		okView.setText(okText);
		okView.setOnClickListener(okListener);
		okView.setVisibility(View.VISIBLE);
		verticalDivider.setVisibility(View.VISIBLE);
		if (cancelView.getVisibility() == View.VISIBLE) {
			horizontalDivider.setVisibility(View.VISIBLE);
		}
		// A lone button gets a weight sum of 1 so it fills the row, and it uses the plain bottom
		// background instead of the bottom-right one meant for a paired button.
		if (alone) {
			buttonLayout.setWeightSum(1);
			okView.setBackgroundResource(R.drawable.bg_white_selector_bottom);
		} else {
			okView.setBackgroundResource(R.drawable.bg_white_selector_bottomright);
		}
		return this;
	}

	/**
	 * 配置文字监听事件以及确认按钮文字颜色
	 * 
	 * @param textWatcher
	 *            输入框文字监听
	 * @param colorId
	 *            确认按钮文字颜色列表资源
	 */
	public HintDialog addTextWatcher(TextWatcher textWatcher, int colorId) {
		editText.addTextChangedListener(textWatcher);
		// The color list lets the OK text color follow the button's state, which setOkEnabled
		// changes.
		ColorStateList colorStateList = context.getResources()
				.getColorStateList(colorId);
		okView.setTextColor(colorStateList);
		return this;
	}

	/**
	 * 设置确认按钮可用性
	 */
	public HintDialog setOkEnabled(boolean enable) {
		// Both clickability and the selected state are toggled, so a state-based text color can
		// reflect whether OK is usable.
		okView.setClickable(enable);
		okView.setSelected(enable);
		return this;
	}

	public HintDialog setCancelButton(String cancelText,
			View.OnClickListener cancelListener) {
		cancelView.setText(cancelText);
		cancelView.setOnClickListener(cancelListener);
		cancelView.setVisibility(View.VISIBLE);
		verticalDivider.setVisibility(View.VISIBLE);
		if (okView.getVisibility() == View.VISIBLE) {
			horizontalDivider.setVisibility(View.VISIBLE);
		}
		cancelView.setBackgroundResource(R.drawable.bg_white_selector_bottomleft);
		return this;
	}

	@Override
	public void show() {
		try {
			// Any exception thrown while showing is printed and swallowed, so callers never see a
			// failed show.
			super.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
