/*
 * Shows the launch screen, optionally with a cached launch image, then counts down and opens
 * either the guide screen or the main screen. onCreate starts background work: database checks on
 * a plain thread, and update and pattern-config requests through AsyncUtil. It also marks the app
 * as first-run after a version upgrade, then asks for permissions once. The grant path, the deny
 * path and the already-asked path all start the countdown. Countdown and navigation run as
 * messages on splashHandler, and hasNavigated lets only the first MSG_NAVIGATE open a screen.
 */
package com.velremex.pparking.ui.login;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatReportStrategy;
import com.velremex.pparking.R;
import com.velremex.pparking.bean.Common;
import com.velremex.pparking.bean.ImgDownloadBean;
import com.velremex.pparking.bean.UpdateBean;
import com.velremex.pparking.bmaphelp.Location;
import com.velremex.pparking.bmaphelp.LocationCallback;
import com.velremex.pparking.bmaphelp.LocationHelper;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.http.UserHttp;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.ui.main.MainActivity;
import com.velremex.pparking.ui.main.WebViewActivity;
import com.velremex.pparking.util.AppLogger;
import com.velremex.pparking.util.CacheFiles;
import com.velremex.pparking.util.ImageOptions;
import com.velremex.pparking.util.StringUtils;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.List;
import java.util.concurrent.Callable;

public class SplashActivity extends BaseActivity implements
		LocationCallback {

	/**
	 * Requested together on the first launch; from the results, only a storage-write grant and a
	 * location denial are recorded in settings.
	 */
	public final static String[] PERMISSIONS = new String[] {
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.CAMERA,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.READ_PHONE_STATE };

	private LocationHelper locationHelper;
	/**
	 * Set by the first MSG_NAVIGATE, so later ones from the skip text, the countdown or
	 * onActivityResult return at once.
	 */
	private boolean hasNavigated;

	private long startTime;

	private final int MSG_NAVIGATE = 1;
	private final int MSG_COUNTDOWN = 2;
	private TextView skipText;

	/**
	 * Countdown length in milliseconds; 1000 by default, raised to 3000 in onCreate when a cached
	 * launch image exists.
	 */
	private long splashDelay = 1000;
	/**
	 * Seconds already counted; subtracted from splashDelay/1000 to get the number shown.
	 */
	private int elapsedSeconds = 0;

	// 倒计时与页面跳转
	@SuppressLint("HandlerLeak")
	private Handler splashHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_NAVIGATE:
				if (hasNavigated) {
					return;
				}

				hasNavigated = true;

				// isFirstIn defaults to true when nothing is stored, so a fresh install goes to
				// the guide; onCreate also sets it to true after a version upgrade.
				if (sharedPreferences.getBoolean("isFirstIn", true)) {
					gotoGuide();
				} else {
					if (AppStore.getUser() != null) {
						AppStore.currentUser=AppStore.getUser();
					}
					gotoMain();
				}
				// This screen is finished 300 ms after the next one is started.
				splashHandler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						finish();
					}
				}, 300);

				break;

			case MSG_COUNTDOWN:
				
				// With splashDelay 3000 the text reads 3, 2, 1, 0 one second apart, and at 0
				// MSG_NAVIGATE is posted 300 ms later, about 3.3 s in all; with 1000 it reads 1,
				// then 0.
				int displaySeconds = (int) (splashDelay/1000-elapsedSeconds);
				skipText.setText(displaySeconds+"跳过");
				if (displaySeconds == 0) {
					splashHandler.sendEmptyMessageDelayed(MSG_NAVIGATE, 300);
					
				} else{
					
					elapsedSeconds++;
					splashHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
				}
				break;
			default:
				break;
			}
		}
	};
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_splash);
		
		ImageView splashImg = (ImageView) findViewById(R.id.iv_splash);
		skipText = (TextView) findViewById(R.id.tv_break);

		// Must be assigned before any handler message runs, since MSG_NAVIGATE reads isFirstIn
		// from it.
		sharedPreferences = BaseApplication.getInstance().getSettingPreferences();
		String imgFileName = sharedPreferences.getString("launchImg", "");

		if(!StringUtils.isEmpty(imgFileName)){
			File cacheDir = CacheFiles.getHttpCacheDir(this);
			File imgFile  = new File(cacheDir, imgFileName);
			
			// Only an image file already in the HTTP cache is shown; otherwise the countdown stays
			// at one second and the image and skip text keep their layout visibility.
			if(imgFile.exists()){
				splashDelay = 3000;
				splashImg.setVisibility(View.VISIBLE);
				skipText.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage("file://"+imgFile.getAbsolutePath(), splashImg, ImageOptions.getDisplayOptions());
				splashImg.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						ImgDownloadBean imgDownloadBean = AppStore.getImgDownloadBean();
						// The link opens only when one is stored. Both pending message types are
						// then removed, which stops the countdown while the page is open;
						// navigation resumes through onActivityResult with result code 6.
						if(imgDownloadBean != null && !StringUtils.isEmpty(imgDownloadBean.getLink())){

							WebViewActivity.launch(activity, 6, null, imgDownloadBean.getLink(), 6);	
							splashHandler.removeMessages(MSG_COUNTDOWN);
							splashHandler.removeMessages(MSG_NAVIGATE);
							
						}
					}
				});
			}
		}
		
		// Builds a WebView to read its user-agent string, so this runs here on the main thread.
		AppStore.tempText = getUserAgent();
		initStatistics(false);
		
		// The database checks are not awaited; navigation can happen before they finish.
		new Thread(){
			@Override
			public void run() {
				BaseApplication.getInstance().checkCarDataVersions(AppStore.carDbName);
				BaseApplication.getInstance().prepareDatabase(false, AppStore.cityDbName);
			}
		}.start();
		// Both requests finish asynchronously and write into AppStore or StringUtils; the
		// countdown does not wait for them.
		checkUpdate();
		loadRegConfig();
		
		startTime  = System.currentTimeMillis(); 

		// versionCode defaults to 0, so the first run of any install counts as an upgrade. For
		// example, if 5 is stored and the app is now 6, isFirstIn becomes true and 6 is stored; if
		// the app is still 5, nothing changes.
		int currentCode = sharedPreferences.getInt("versionCode", 0);
		// 比较存储的版本号和当前版本号，不等，表明是第一次打开
		if (BaseApplication.getInstance().getVersionCode() > currentCode) {
			// 在选项中存入一个数据boolean,true
			sharedPreferences.edit().putBoolean("isFirstIn", true).commit();
			// 版本更新后要把isFirstIn改为true,表示第一次登录
			sharedPreferences.edit().putInt("versionCode", BaseApplication.getInstance().getVersionCode()).commit();
		}
		
		checkPermissions();
	}
	
	/**
	 * The first MSG_COUNTDOWN is sent at once, so the full number of seconds shows immediately;
	 * tapping the skip text sends MSG_NAVIGATE without waiting.
	 */
	public void startCountdown(){
		skipText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				splashHandler.sendEmptyMessage(MSG_NAVIGATE);
			}
		});
		splashHandler.sendEmptyMessage(MSG_COUNTDOWN);
	}
	

	public void checkPermissions() {
		// The flag is saved before the request is made, so the permission dialog is shown from
		// here only once per install.
		boolean checkPermiss = BaseApplication.getInstance().getSettingPreferences().getBoolean("splashCheckPermiss", false);
		if (checkPermiss) {
			startCountdown();
		} else {
			BaseApplication.getInstance().getSettingPreferences().edit()
					.putBoolean("splashCheckPermiss", true).apply();
			AndPermission.with(activity).runtime().permission(PERMISSIONS)
					.onGranted(new Action<List<String>>() {
						@Override
						public void onAction(List<String> strings) {
							// The granted list is checked only for storage write.
							if (strings != null) {
								if (strings.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
									BaseApplication.getInstance().getSettingPreferences().edit()
											.putBoolean("hasLwriteExternalStoragePermission", true).apply();
								}
							}
							startCountdown();
						}
					}).onDenied(new Action<List<String>>() {
				@Override
				public void onAction(List<String> strings) {
					// The denied list is checked only for the two location permissions.
					if (strings != null) {
						if (strings.contains(Manifest.permission.ACCESS_FINE_LOCATION)
								|| strings.contains(Manifest.permission.ACCESS_COARSE_LOCATION) ) {
							BaseApplication.getInstance().getSettingPreferences().edit()
									.putBoolean("hasLocationPermission", false).apply();
						}
					}
					startCountdown();
				}
			}).start();
		}

	}

	private void checkUpdate() {
		AsyncUtil.goAsync(new Callable<Result<UpdateBean>>() {
			@Override
			public Result<UpdateBean> call() throws Exception {
				return UserHttp.update();
			}
		}, new CustomCallback<Result<UpdateBean>>() {

			@Override
			protected void handleError(Result<UpdateBean> result) {
			}

			@Override
			protected void handleOk(final Result<UpdateBean> result) {
				// Stores the update info for later screens; a failed request leaves
				// AppStore.updateBean unchanged.
				AppStore.updateBean = result.body;
			}

			@Override
			public Context getContext() {
				return activity;
			}
		});
	}

	/**
	 * 跳转到主界面
	 */
	private void gotoMain() {
		MainActivity.start(this, -1, false);
		overridePendingTransition(R.anim.in_alpha, R.anim.out_alpha);
	}

	/**
	 * 跳转到引导页面
	 */
	private void gotoGuide() {

		GuideActivity.start(this);
	}

	private void initStatistics(boolean  isDebugMode) {

		AppLogger.logInfo("isDebugMode:" + isDebugMode);
		// 开发阶段可以打印出Mta日志
		if (isDebugMode) {
			StatConfig.setDebugEnable(isDebugMode);
			StatConfig.setMTAPreferencesFileName("test");
			StatConfig.setStatSendStrategy(StatReportStrategy.INSTANT);
		} else {
			// 发布时关闭debug开关
			StatConfig.setDebugEnable(false);
			StatConfig.setAutoExceptionCaught(true);
			StatConfig.setStatSendStrategy(StatReportStrategy.APP_LAUNCH);
		}

	}
	
	public  void loadRegConfig() {
		AsyncUtil.goAsync(new Callable<Result<Common>>() {
			@Override
			public Result<Common> call() throws Exception {
				return UserHttp.getReg();
			}
		}, new CustomCallback<Result<Common>>() {

			@Override
			protected void handleError(Result<Common> result) {
			}

			@Override
			protected void handleOk(Result<Common> result) {
				// Replaces the phone, plate and email patterns in StringUtils with the server's; a
				// null body or an error keeps the current ones.
				Common body = result.body;
				if(body != null){
					StringUtils.PHONE_PATTERN = body.getPhoneReg();
					StringUtils.PLATE_NUMBER_PATTERN = body.getCarNoReg();
					StringUtils.EMAIL_PATTERN = body.getMailReg();
				}
				
			}

			@Override
			public Context getContext() {
				return activity;
			}
		});
	}
	
	public static String getUserAgent(){
		String userAgent =  new WebView(BaseApplication.getInstance()).getSettings().getUserAgentString();
		AppLogger.logInfo("User Agent:"+userAgent);
		return userAgent;
	}

	@Override
	public void onLocation(Location loc) {
		// Stores the fix and then stops the helper.
		AppStore.updateLocation(loc);
		locationHelper.stop();
		System.currentTimeMillis();
	}
	
	@Override
	@OnClick(R.id.line_left)
	public void back() {
		
		onBackPressed();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The switch is on resultCode, not requestCode; 6 matches the code passed when the
		// launch-image link was opened.
		switch (resultCode) {
		case 6:
			splashHandler.sendEmptyMessage(MSG_NAVIGATE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Drops all pending countdown, navigation and finish messages so none runs after the
		// activity is destroyed.
		splashHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
}
