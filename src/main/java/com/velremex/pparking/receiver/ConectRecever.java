package com.velremex.pparking.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.util.AppLogger;

/**
 * Turns connectivity changes into the AppStore.dirty flag, a "com.velremex.pparking.netchange"
 * broadcast carrying the connection type, and a start or pause of the offline download.
 */
public class ConectRecever extends BroadcastReceiver {

    private static int lockId = -1;

    @Override
    public void onReceive(Context context, Intent intent) {
        AppLogger.logInfo("网络状态改变");
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean isOnLine = false;
        int netType = -1;
        NetworkInfo.State state = null;
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiInfo != null) {
            state = wifiInfo.getState();
            if (NetworkInfo.State.CONNECTED == state) {
                netType = ConnectivityManager.TYPE_WIFI;
                AppLogger.logInfo("打开了wifi");
                isOnLine = true;
            }
        }

        // Mobile is checked after wifi, so when both are connected netType ends up as 2, not
        // TYPE_WIFI.
        NetworkInfo gprs = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (gprs != null) {
            state = gprs.getState();
            if (NetworkInfo.State.CONNECTED == state) {
                // 2 marks a mobile data connection in the "netType" extra
                netType = 2;
                AppLogger.logInfo("打开了gps");
                isOnLine = true;
            }
        }

        if (isOnLine) {
            AppLogger.logInfo("---------- net connect");
            // AppStore.dirty is false while online and true while offline.
            AppStore.dirty = false;
            Intent i = new Intent("com.velremex.pparking.netchange");
            i.putExtra("netType", netType);
            context.sendBroadcast(i);
            acquireLock();
        } else {
            AppLogger.logInfo("---------- net break");
            AppStore.dirty = true;
            releaseLock();
        }
    }

    public void acquireLock() {
        lockId = BaseApplication.getInstance().getCityId("成都");
        // -1 from getCityId means no city id, so the download starts only for a real id.
        if (lockId != -1) {
            BaseApplication.getInstance().startOfflineDownload(lockId);
        }
    }

    public void releaseLock() {
        // lockId stays -1 until acquireLock has run (it is static, as the manifest makes a new
        // receiver for every broadcast), so no pause is issued before that.
        if (lockId != -1) {
            BaseApplication.getInstance().pauseOfflineDownload(lockId);
        }
    }

}
