/*
 * Offers an update when the server reports a higher version code than the installed app. On
 * confirmation it queues the apk download with the system DownloadManager, which shows progress
 * and completion in a notification. The id returned by enqueue is not kept, so nothing here
 * follows the download after it is queued.
 */
package com.velremex.pparking.update;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.UpdateBean;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.ui.view.HintDialog;
import com.velremex.pparking.util.AppLogger;
import com.velremex.pparking.util.StringUtils;

/**
 * 版本更新: when the server's version code is above the installed one, asks the user and hands
 * the apk url to the system DownloadManager (progress and the finished file show in the
 * notification area).
 */
public class AppUpdater {

    private final Activity activity;

    public AppUpdater(Activity activity) {
        this.activity = activity;
    }

    public void checkUpdate(final UpdateBean updateBean) {
        // A missing bean or url, or a version code not above the installed one, ends the check
        // quietly with no dialog.
        if (updateBean == null || StringUtils.isEmpty(updateBean.getUrl())
                || updateBean.getVersionCode() <= BaseApplication.getInstance().getVersionCode()) {
            return;
        }
        final HintDialog dialog = new HintDialog(activity);
        // The title gets a space and the version name only when a name is given.
        String title = "发现新版本" + (StringUtils.isEmpty(updateBean.getVersionName()) ? "" : " " + updateBean.getVersionName());
        dialog.showWithCancel(title, updateBean.getDescription(), true, "立即更新", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the request is queued.
                dialog.dismiss();
                download(updateBean);
            }
        });
    }

    private void download(UpdateBean updateBean) {
        try {
            String appName = activity.getString(R.string.app_name);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(updateBean.getUrl()));
            request.setTitle(appName);
            // Marks the download with the Android package mime type.
            request.setMimeType("application/vnd.android.package-archive");
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The file is saved in the app's own external Downloads folder and named by version
            // code, e.g. version 12 becomes pparking-12.apk.
            request.setDestinationInExternalFilesDir(activity, Environment.DIRECTORY_DOWNLOADS,
                    "pparking-" + updateBean.getVersionCode() + ".apk");
            DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            manager.enqueue(request);
            Toast.makeText(activity, "正在下载新版本", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // A failure while building or queuing the request is only logged, and the toast is
            // then not shown.
            AppLogger.logThrowable(e);
        }
    }
}
