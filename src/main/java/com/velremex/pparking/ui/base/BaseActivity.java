/*
 * A base activity that screens extend, with their layout, setup and saved values supplied through
 * overridable hooks. onCreate first passes the intent and saved bundle to handleIntent, which by
 * default refills stateList. It then inflates the layout, wires the header back button and binds
 * views. Next it restores the shared AppStore session fields, calls initView and registers a
 * finish broadcast receiver. Lifecycle callbacks report page start and end to analytics. Helper
 * methods reuse one loading, one hint and one success dialog per activity, and touch dispatch
 * drops a press when AppStore reports a fast double click.
 */
package com.velremex.pparking.ui.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;

import butterknife.ButterKnife;

import com.tencent.stat.StatService;
import com.velremex.pparking.R;
import com.velremex.pparking.bean.User;
import com.velremex.pparking.bmaphelp.Location;
import com.velremex.pparking.http.AsyncHandler;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.view.HintDialog;
import com.velremex.pparking.ui.view.HintSuccessDialog;
import com.velremex.pparking.ui.view.LoadingDialog;
import com.velremex.pparking.util.AppLogger;
import com.velremex.pparking.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends Activity {

	/**
	 * Set to this in onCreate before loadView runs, because loadView inflates with it as the
	 * context.
	 */
	protected BaseActivity activity;
	protected SharedPreferences sharedPreferences;

	/**
	 * Each handler added here is cancelled in onDestroy.
	 */
	public List<AsyncHandler> asyncHandlers = new ArrayList<>();

	/**
	 * Entries are saved under keys "0", "1", and so on by list index. Subclasses must add
	 * placeholder entries before onCreate calls handleIntent, because restoring only replaces
	 * slots that already exist. With two entries, the keys "0" and "1" are read back.
	 */
	public List<Serializable> stateList = new ArrayList<Serializable>();

	protected void onCreate(Bundle savedInstanceState) {
		// handleIntent runs before super.onCreate and before any view exists, so overrides must
		// not touch views there.
		if (this.getIntent() != null) {
			handleIntent(this.getIntent(), savedInstanceState, stateList);
		}
		super.onCreate(savedInstanceState);
		activity = this;
		View view = loadView();
		if (view != null) {
			setContentView(view);
			// Only screens whose layout contains a view with id line_left get this back handler.
			View headerLeft = view.findViewById(R.id.line_left);
			if (headerLeft != null) {
				headerLeft.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						back();
					}
				});
			}
			// Binding happens only when a view was set, so screens returning a null view get no
			// ButterKnife binding.
			ButterKnife.bind(this);
		}
		// The shared session fields are reloaded from the keys written in onSaveInstanceState, so
		// a recreated activity sees the same user, location and text.
		if (savedInstanceState != null) {
			AppStore.currentUser = (User) savedInstanceState.getSerializable("user");
			AppStore.currentLocation = (Location) savedInstanceState.getSerializable("location");
			AppStore.tempText = savedInstanceState.getString("userAgent");
		}
		initView();
		// The receiver registered here is unregistered in onDestroy, so each created activity has
		// exactly one registration.
		registerFinishReceiver();
		sharedPreferences = BaseApplication.getInstance().getSettingPreferences();
	}

	/**
	 * 处理Intent
	 */
	protected void handleIntent(Intent intent, Bundle savedInstanceState, List<Serializable> params) {
		getInstanceState(savedInstanceState);
	}

	public void back() {
		onBackPressed();
	}

	/**
	 * -1 means no layout, so loadView returns null and onCreate skips setContentView, the header
	 * wiring and the binding.
	 */
	public int getLayoutId() {
		return -1;
	}

	public View loadView() {
		if (getLayoutId() != -1) {
			return View.inflate(activity, getLayoutId(), null);
		}
		return null;
	}

	protected void initView() {
	}

	protected void onSaveInstanceState(Bundle outState) {
		for (int i = 0; i < stateList.size(); i++) {
			outState.putSerializable(i + "", stateList.get(i));
		}
		outState.putSerializable("user", AppStore.currentUser);
		outState.putSerializable("location", AppStore.currentLocation);
		outState.putString("userAgent", AppStore.tempText);
		super.onSaveInstanceState(outState);
	}

	/**
	 * The list size decides how many keys are read. A key absent from the bundle leaves null in
	 * that slot, and a null bundle changes nothing.
	 */
	public void getInstanceState(Bundle savedInstanceState) {
		for (int i = 0; savedInstanceState != null && i < stateList.size(); i++) {
			Serializable s = stateList.get(i);
			stateList.set(i, savedInstanceState.getSerializable(i + ""));
		}
	}

	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		AppLogger.logInfo(this.getClass().getSimpleName());
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
		MobclickAgent.onResume(this);
	}

	protected void onStop() {
		super.onStop();
		StatService.onStop(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		AppLogger.logInfo(this.getClass().getSimpleName());
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		MobclickAgent.onPause(this);
	}

	protected void onDestroy() {
		// Requests still running are cancelled, so their answers never reach the closed screen.
		for (AsyncHandler handler : asyncHandlers) {
			handler.cancel();
		}
		super.onDestroy();
		// The receiver is unregistered after super.onDestroy, pairing with the registration done
		// in onCreate.
		unregisterFinishReceiver();
	}

	private LoadingDialog progressDialog;

	private HintSuccessDialog successDialog;
	private HintDialog toastDialog;
	/**
	 * The message code the handler matches to dismiss the success dialog.
	 */
	private final int dismissMessageWhat = 10000;
	/**
	 * Created without a looper argument, this handler runs messages on the thread that built the
	 * activity. The success dialog timers and postDelay runnables both go through it.
	 */
	private Handler handler = new Handler() {
        public void handleMessage(Message message) {
            if (message.what == BaseActivity.this.dismissMessageWhat)
                try {
                    successDialog.dismiss();
                } catch (Exception e) {
					e.printStackTrace();
				}
        };
    };

	public void showSuccessDialog(String text, DialogInterface.OnDismissListener dismissListener) {
		try {
			if (successDialog == null) {
                successDialog = new HintSuccessDialog(activity);
            }
			successDialog.setMessage(text);
			successDialog.setIconVisible(true);
			successDialog.setOnDismissListener(dismissListener);
			successDialog.show();
			// Clearing the pending dismiss first restarts the one-second timer. Calls at 0 ms and
			// 600 ms close the dialog at 1600 ms, not at 1000 ms.
			handler.removeMessages(dismissMessageWhat);
			handler.sendEmptyMessageDelayed(dismissMessageWhat, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Differs from showSuccessDialog only by hiding the icon. It shares the same dialog instance
	 * and dismiss timer, so one call can cut the other short.
	 */
	public void showToastDialogDis(String text, DialogInterface.OnDismissListener dismissListener) {
		try {
			if (successDialog == null) {
                successDialog = new HintSuccessDialog(activity);
            }
			successDialog.setMessage(text);
			successDialog.setIconVisible(false);
			successDialog.setOnDismissListener(dismissListener);
			successDialog.show();
			handler.removeMessages(dismissMessageWhat);
			handler.sendEmptyMessageDelayed(dismissMessageWhat, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void postDelay(Runnable runnable, long delay) {
		handler.postDelayed(runnable, delay);
	}

	public void showToastDialog(String title, String content) {
		try {
			if (toastDialog == null) {
                toastDialog = new HintDialog(this);
            }
			toastDialog.setTitleText(title);
			toastDialog.setContent(content, true);
			toastDialog.setCancelable(true);
			toastDialog.setCanceledOnTouchOutside(true);
			toastDialog.setOkButton("确定", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					toastDialog.dismiss();
				}
			}, true);
			// The dialog is reused, so clearing the listener stops a listener from an earlier call
			// firing on this dismissal.
			toastDialog.setOnDismissListener(null);
			toastDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showToastDialog(String content) {
		try {
			if (toastDialog == null) {
                toastDialog = new HintDialog(this);
            }
			toastDialog.setTitleText("提示");
			toastDialog.setContent(content, true);
			toastDialog.setCancelable(true);
			toastDialog.setCanceledOnTouchOutside(true);
			toastDialog.setOkButton("确定", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					toastDialog.dismiss();
				}
			}, true);
			toastDialog.setOnDismissListener(null);
			toastDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showToastDialogMsgGray(String content, boolean gray) {
		showToastDialog("提示",
				content, "确定", gray, true, null);
	}

	public void showToastDialog(String content, boolean cancelable) {
		showToastDialog("提示",
				content, "确定", true, cancelable, null);
	}

	public void showToastDialog(String title, String content, String sure) {
		showToastDialog(title, content, sure, true, true, null);
	}

	public void showToastDialog(String content, DialogInterface.OnDismissListener dismissListener) {
		showToastDialog("提示",
				content, "确定", true, true, dismissListener);
	}

	/**
	 * The other short overloads delegate here with "提示" as the title and "确定" as the button text
	 * where they omit them.
	 */
	public void showToastDialog(String title, String content, String sure, boolean underlineSure, boolean cancelable, DialogInterface.OnDismissListener dismissListener) {
		try {
			if (toastDialog == null) {
                toastDialog = new HintDialog(this);
            }
			toastDialog.setTitleText(title);
			toastDialog.setContent(content, underlineSure);
			toastDialog.setCancelable(cancelable);
			toastDialog.setCanceledOnTouchOutside(cancelable);
			toastDialog.setOkButton(sure, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					toastDialog.dismiss();
				}
			}, true);
			toastDialog.setOnDismissListener(dismissListener);
			toastDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * All spd variants share one LoadingDialog, so settings from earlier calls persist. After
	 * spd(false, false), a later spd() still shows a dialog that cannot be cancelled.
	 */
	public void spd() {
		try {
			if (progressDialog == null) {
                progressDialog = new LoadingDialog(this);
            }
			progressDialog.startRotation();
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void spd(boolean dim) {
		try {
			if (progressDialog == null) {
                progressDialog = new LoadingDialog(this);
            }
			progressDialog.startRotation();
			// clearDim applies only when dim is true; dpd calls applyDim before each dismissal.
			if (dim) {
                progressDialog.clearDim();
            }
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void spd(boolean cancelable, boolean outSide) {
		try {
			if (progressDialog == null) {
                progressDialog = new LoadingDialog(this);
            }
			progressDialog.startRotation();
			progressDialog.setCancelable(cancelable);
			progressDialog.setCanceledOnTouchOutside(outSide);
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void spd(String message, boolean cancelable, boolean outSide) {
		try {
			if (progressDialog == null) {
				progressDialog = new LoadingDialog(this);
			}
			// An already showing dialog returns early, so its message is not replaced by this
			// call.
			if (progressDialog.isShowing()) {
                return;
            }
			progressDialog.setMessage(message);
			progressDialog.startRotation();
			progressDialog.setCancelable(cancelable);
			progressDialog.setCanceledOnTouchOutside(outSide);
			progressDialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void dpd() {
		try {
			// Does nothing when no loading dialog was created or it is not showing.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.applyDim();
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private StringConsumer onFinishListener;

	/**
	 * An empty or missing className extra finishes this activity. A non-empty one goes to the
	 * listener, and with no listener set the broadcast is ignored.
	 */
	public BroadcastReceiver mFinishReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String cls = intent.getStringExtra("className");
			if (StringUtils.isEmpty(cls)) {
				finish();
			} else {
				if (onFinishListener != null) {
					onFinishListener.accept(cls);
				}
			}
		}
	};

	protected void registerFinishReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.velremex.pparking.finish");
		registerReceiver(mFinishReceiver, filter);
	}

	protected void unregisterFinishReceiver() {
		unregisterReceiver(mFinishReceiver);
	}

	public void setOnFinishListener(StringConsumer onFinishListener) {
		this.onFinishListener = onFinishListener;
	}

	/**
	 * Both flags take the same value, so a view that cannot be clicked also shows as not selected.
	 */
	public void setClicked(View view, boolean isClicked) {
		view.setClickable(isClicked);
		view.setSelected(isClicked);
	}

	/**
	 * 手指放到屏幕上的时候生效
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is checked. Returning true consumes that press before any view sees it,
		// while later move and up events are still dispatched normally.
		if (ev.getAction() == MotionEvent.ACTION_DOWN){
			if (AppStore.isFastDoubleClick(500L)){
				return true;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

}
