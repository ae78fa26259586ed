package com.velremex.pparking.ui.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;
import com.velremex.pparking.db.DbManager;
import com.velremex.pparking.http.AuthImageDownloader;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.util.AppLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用入口: the single instance (set first in onCreate, before any class whose static
 * initialiser calls getInstance), the two preference files, the bundled databases, Image Loader,
 * Baidu map and Umeng set-up, and small system helpers.
 */
public class BaseApplication extends Application {

	/** request code of the contact picker (see InviteAddAuthActivity.onActivityResult) */
	public static final int REQUEST_PICK_CONTACT = 44;

	private static final String UMENG_APPKEY = "YOUR_UMENG_APPKEY";

	private static final String CONFIG_DB_NAME = "config.db";

	private static BaseApplication instance;

	private final Map<String, DbManager> databases = new HashMap<String, DbManager>();

	private MKOfflineMap offlineMap;

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		instance = this;
		super.onCreate();
		ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
				.imageDownloader(new AuthImageDownloader(this)).build());
		SDKInitializer.initialize(this);
		MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, UMENG_APPKEY, "default"));
	}

	public SharedPreferences getSettingPreferences() {
		return getSharedPreferences("setting", Context.MODE_PRIVATE);
	}

	/**
	 * Holds the Java-serialized, Base64-encoded values written by AppStore.
	 */
	public SharedPreferences getBase64Preferences() {
		return getSharedPreferences("base64", Context.MODE_PRIVATE);
	}

	/**
	 * 城市数据库 (city.db, bundled in assets)
	 */
	public DbManager getCacheDatabase() {
		return getBundledDatabase(AppStore.cityDbName);
	}

	/**
	 * 车辆品牌/车系/车位类型数据库 (car.db, bundled in assets)
	 */
	public DbManager getCarDatabase() {
		return getBundledDatabase(AppStore.carDbName);
	}

	/**
	 * 本地配置数据库 (complaints, classifieds): tables are created on first use.
	 */
	public synchronized DbManager getConfigDatabase() {
		DbManager manager = databases.get(CONFIG_DB_NAME);
		if (manager == null) {
			manager = new DbManager(this, CONFIG_DB_NAME, true);
			databases.put(CONFIG_DB_NAME, manager);
		}
		return manager;
	}

	private synchronized DbManager getBundledDatabase(String dbName) {
		DbManager manager = databases.get(dbName);
		if (manager == null) {
			prepareDatabase(false, dbName);
			manager = new DbManager(this, dbName, false);
			databases.put(dbName, manager);
		}
		return manager;
	}

	/**
	 * Installs the bundled database again when the installed copy is missing, unreadable or has a
	 * lower version (PRAGMA user_version) than the one in assets.
	 */
	public void checkCarDataVersions(String dbName) {
		int installed = -1;
		File file = getDatabasePath(dbName);
		if (file.exists()) {
			SQLiteDatabase db = null;
			try {
				db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
				installed = db.getVersion();
			} catch (Exception e) {
				AppLogger.logThrowable(e);
			} finally {
				if (db != null) {
					db.close();
				}
			}
		}
		int bundled = getAssetDatabaseVersion(dbName);
		AppLogger.logInfo(dbName + " installed version " + installed + ", bundled version " + bundled);
		if (installed < bundled) {
			prepareDatabase(true, dbName);
		}
	}

	/**
	 * Copies assets/dbName to the database folder; without force only when no copy is installed.
	 */
	public synchronized void prepareDatabase(boolean force, String dbName) {
		File file = getDatabasePath(dbName);
		if (!force && file.exists()) {
			return;
		}
		file.getParentFile().mkdirs();
		File temp = new File(file.getPath() + ".tmp");
		InputStream in = null;
		OutputStream out = null;
		try {
			in = getAssets().open(dbName);
			out = new FileOutputStream(temp);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			out.close();
			out = null;
			// the open handle is closed and the file swapped while no query runs on it
			DbManager manager = databases.get(dbName);
			synchronized (manager != null ? manager : this) {
				if (manager != null) {
					manager.close();
				}
				new File(file.getPath() + "-journal").delete();
				new File(file.getPath() + "-wal").delete();
				new File(file.getPath() + "-shm").delete();
				if (!temp.renameTo(file)) {
					throw new IOException("cannot install " + file);
				}
			}
		} catch (IOException e) {
			AppLogger.logThrowable(e);
			temp.delete();
		} finally {
			closeQuietly(in);
			closeQuietly(out);
		}
	}

	/**
	 * The user_version stored at offset 60 of the SQLite header of assets/dbName, -1 if unreadable.
	 */
	private int getAssetDatabaseVersion(String dbName) {
		InputStream in = null;
		try {
			in = getAssets().open(dbName);
			byte[] header = new byte[64];
			int read = 0;
			while (read < header.length) {
				int n = in.read(header, read, header.length - read);
				if (n == -1) {
					return -1;
				}
				read += n;
			}
			return ((header[60] & 0xff) << 24) | ((header[61] & 0xff) << 16) | ((header[62] & 0xff) << 8)
					| (header[63] & 0xff);
		} catch (IOException e) {
			AppLogger.logThrowable(e);
			return -1;
		} finally {
			closeQuietly(in);
		}
	}

	private static void closeQuietly(java.io.Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				AppLogger.logThrowable(e);
			}
		}
	}

	public int getVersionCode() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			AppLogger.logThrowable(e);
			return 0;
		}
	}

	public int getScreenWidth() {
		return getResources().getDisplayMetrics().widthPixels;
	}

	public int getScreenHeight() {
		return getResources().getDisplayMetrics().heightPixels;
	}

	public static int getStatusBarHeight() {
		int resourceId = instance.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return resourceId > 0 ? instance.getResources().getDimensionPixelSize(resourceId) : 0;
	}

	/**
	 * Opens the dialer with the number filled in.
	 */
	public void dialPhone(String phone) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * Opens the SMS app with the text as the message body.
	 */
	public void sendSms(String message) {
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		intent.putExtra("sms_body", message);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * Finishes every open screen through the finish broadcast BaseActivity listens to.
	 */
	public void exitApp() {
		Intent intent = new Intent("com.velremex.pparking.finish");
		intent.setPackage(getPackageName());
		sendBroadcast(intent);
	}

	/**
	 * Whether the ICBC mobile banking app is installed.
	 */
	public boolean isIcbcInstalled() {
		try {
			getPackageManager().getPackageInfo("com.icbc", 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Opens the contact picker; the result comes back to activity with request code 44.
	 */
	public void pickContact(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		activity.startActivityForResult(intent, REQUEST_PICK_CONTACT);
	}

	private synchronized MKOfflineMap getOfflineMap() {
		if (offlineMap == null) {
			offlineMap = new MKOfflineMap();
			offlineMap.init(new MKOfflineMapListener() {
				@Override
				public void onGetOfflineMapState(int type, int state) {
					AppLogger.logInfo("offline map type = " + type + " state = " + state);
				}
			});
		}
		return offlineMap;
	}

	/**
	 * The Baidu offline map id of the city, -1 if the city is unknown.
	 */
	public int getCityId(String cityName) {
		List<MKOLSearchRecord> records = getOfflineMap().searchCity(cityName);
		if (records == null || records.isEmpty()) {
			return -1;
		}
		return records.get(0).cityID;
	}

	public void startOfflineDownload(int cityId) {
		getOfflineMap().start(cityId);
	}

	public void pauseOfflineDownload(int cityId) {
		getOfflineMap().pause(cityId);
	}
}
