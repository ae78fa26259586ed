/*
 * Builds share Bundles for the Tencent QQ SDK and hands them to it. shareWebPage fills title,
 * summary, link, an image, an app name and request flags, then sends to QQ. shareNews fills title,
 * summary, link and a one-item image list, then sends to Qzone. Both send steps post a Runnable to
 * the SDK's main-thread handler, so the SDK call runs on the UI thread whichever thread calls the
 * share methods. The Tencent instance is created once per helper from AppStore.qqAppId and the
 * given activity.
 */
package com.velremex.pparking.share;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.velremex.pparking.R;
import com.velremex.pparking.session.AppStore;

import java.util.ArrayList;

public class QQShareHelper {

    private Activity activity;
    /**
     * Bound to the activity given to the constructor, which is also the activity passed to each
     * share call.
     */
    private final Tencent tencent;

    public QQShareHelper(Activity activity) {
        this.activity = activity;
        this.tencent = Tencent.createInstance(AppStore.qqAppId, activity);
    }

    public void shareWebPage(String title, String content, String targetUrl,
                             String thumbUrl, boolean isUrlImage, IUiListener listener) {
        final Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("targetUrl", targetUrl);
        params.putString("summary", content);
        // A remote thumbnail goes under "imageUrl" and a local file path goes under
        // "imageLocalUrl"; only one of the two is ever set.
        if (isUrlImage) {
            params.putString("imageUrl", thumbUrl);
        } else {
            params.putString("imageLocalUrl", thumbUrl);
        }
        // The app name is the string resource with the QQ app id added directly after it, with no
        // separator.
        params.putString("appName", activity.getString(R.string.app_name) + AppStore.qqAppId);
        params.putInt("req_type", 1);
        params.putInt("cflag", 0);
        postToQQ(params, listener);
    }

    public void shareNews(String title, String content, String targetUrl,
                          String thumbUrl, boolean isUrlImage, IUiListener listener) {
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", title);
        params.putString("summary", content);
        params.putString("targetUrl", targetUrl);
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(thumbUrl);
        // Qzone takes images as a list, so the single thumbnail is wrapped in an ArrayList.
        params.putStringArrayList("imageUrl", imageUrls);
        postToQzone(params, listener);
    }

    private void postToQzone(final Bundle params, final IUiListener listener) {
        // Posting defers the SDK call until the main looper runs this Runnable, so the share
        // methods return before sharing starts.
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                tencent.shareToQzone(activity, params, listener);
            }
        });
    }

    private void postToQQ(final Bundle params, final IUiListener listener) {
        ThreadManager.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                tencent.shareToQQ(activity, params, listener);
            }
        });
    }

}
