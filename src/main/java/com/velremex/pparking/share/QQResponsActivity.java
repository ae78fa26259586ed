/*
 * A short-lived activity that runs one QQ share and reports how it ended. start puts the share
 * fields into Intent extras. onCreate reads them back and calls QQShareHelper with this activity
 * as the listener. onActivityResult passes the SDK's result codes to Tencent, which then calls
 * onComplete, onCancel or onError. Each of those broadcasts a result code on an action tied to
 * AppStore.pendingUrl and then finishes the activity.
 */
package com.velremex.pparking.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.util.AppLogger;

public class QQResponsActivity extends BaseActivity implements IUiListener {
    private QQShareHelper shareHelper;

    /**
     * Only type 1 (QQ web page) and type 2 (Qzone news) start a share in onCreate; any other value
     * opens the activity without sharing.
     */
    public static void start(Activity activity, String title, String content,
                             String targetUrl, String thumbUrl, boolean isUrlImage, int type) {
        Intent intent = new Intent(activity, QQResponsActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("description", content);
        intent.putExtra("webUrl", targetUrl);
        intent.putExtra("imageUrl", thumbUrl);
        intent.putExtra("isUrlImage", isUrlImage);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String description = intent.getStringExtra("description");
        String webUrl = intent.getStringExtra("webUrl");
        String imageUrl = intent.getStringExtra("imageUrl");
        boolean isUrlImage = intent.getBooleanExtra("isUrlImage", false);
        // A missing "type" extra defaults to 1, so the web page share is used.
        int type = intent.getIntExtra("type", 1);
        // The extras are also added to the base class's stateList in a fixed order.
        stateList.add(title);
        stateList.add(description);
        stateList.add(webUrl);
        stateList.add(imageUrl);
        stateList.add(isUrlImage);
        stateList.add(type);
        shareHelper = new QQShareHelper(this);
        // Saved state is restored before the share starts, so a recreated activity begins the
        // share again.
        if (savedInstanceState != null) {
            getInstanceState(savedInstanceState);
        }
        if (type == 1) {
            shareHelper.shareWebPage(title, description, webUrl, imageUrl,
                    isUrlImage, this);
        }
        if (type == 2) {
            shareHelper.shareNews(title, description, webUrl, imageUrl,
                    isUrlImage, this);
        }
        spd();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes are passed to Tencent with this activity as the listener, so the
        // SDK's answer turns into one of the three callbacks below.
        if (requestCode == 10103) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
        }
        if (requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, this);
        }
    }

    @Override
    public void onComplete(Object arg0) {
        AppLogger.logInfo("onComplete");
        notifyResult(1, 3);
    }

    @Override
    public void onCancel() {
        AppLogger.logInfo("onCancel");
        notifyResult(2, 3);
    }

    @Override
    public void onError(UiError arg0) {
        AppLogger.logInfo("onError");
        notifyResult(3, 3);
    }

    /**
     * what is 1 for complete, 2 for cancel and 3 for error, and all three callbacks send type 3.
     * The action is the prefix followed by AppStore.pendingUrl, so only a receiver registered for
     * that exact string gets the result.
     */
    public void notifyResult(int what, int type) {
        Intent intent = new Intent("com.velremex.pparking.share"
                + AppStore.pendingUrl);
        intent.putExtra("what", what);
        intent.putExtra("type", type);
        sendBroadcast(intent);
        dpd();
        // Finishing after the broadcast means every share outcome also closes this activity.
        this.finish();
    }

}
