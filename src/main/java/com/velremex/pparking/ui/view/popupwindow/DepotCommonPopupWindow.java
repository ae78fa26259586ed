/*
 * Popup with a depot search field, a list and a cancel button that reports its outcome through a
 * DepotSelectListener. Cancel hides the keyboard, passes null to the listener to signal that
 * nothing was chosen, and then dismisses the window.
 */
package com.velremex.pparking.ui.view.popupwindow;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.Depot;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.base.BaseActivity;

public class DepotCommonPopupWindow extends PopupWindow {
	BaseActivity activity;
	@BindView(R.id.et_depot)
	EditText etDepot;
	@BindView(R.id.tv_cancel)
	TextView tvCancel;
	@BindView(R.id.view_h)
	View viewH;
	@BindView(R.id.popup)
	LinearLayout popup;
	@BindView(R.id.list)
	ListView list;

	@OnClick({R.id.tv_cancel})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_cancel:
				AppStore.hideKeyboard(activity);
				// The listener is optional; without one, cancel only hides the keyboard and
				// dismisses.
				if (listener != null) {
					listener.onDepotSelected(null);
				}
				dismiss();
				break;
		}
	}

	private DepotSelectListener listener;

	public void setDepotSelectListener(DepotSelectListener listener) {
		this.listener = listener;
	}

	/**
	 * Implementations must accept a null depot, which is what cancel sends.
	 */
	public interface DepotSelectListener {
		void onDepotSelected(Depot selectedDepot);
	}

}
