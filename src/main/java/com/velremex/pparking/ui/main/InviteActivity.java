/*
 * Runs an invite screen that fetches share data, turns its image into a local file and hands the
 * title, text, link and image path to QQ, Sina or WeChat sharing. onCreate prefetches the share
 * data with click id 0. A share tap either uses the stored shareBean or fetches it with the tapped
 * view's id, then goes through a storage permission request, image preparation and
 * shareToPlatform. Results arrive as a broadcast named after the class's simple name;
 * ShareReceiver turns each into a Message for shareResultHandler, which shows a toast and hides
 * progress.
 */
package com.velremex.pparking.ui.main;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.AppShareTag;
import com.velremex.pparking.bean.ShareBean;
import com.velremex.pparking.http.AsyncHandler;
import com.velremex.pparking.http.AsyncUtil;
import com.velremex.pparking.http.CustomCallback;
import com.velremex.pparking.http.HttpUtil;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.http.UserHttp;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.share.QQResponsActivity;
import com.velremex.pparking.share.WeChatShareHelper;
import com.velremex.pparking.ui.base.BaseActivity;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.ui.view.ToastHelper;
import com.velremex.pparking.util.AppLogger;
import com.velremex.pparking.util.CacheFiles;
import com.velremex.pparking.util.StringUtils;
import com.velremex.pparking.util.permission.PermissionUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class InviteActivity extends BaseActivity {
    /**
     * Message code sent to shareResultHandler when WeChat is not installed; the handler treats it
     * the same as code 4.
     */
    private final int noWechatCode = 9999;//没有安装微信;

    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.line_right)
    LinearLayout lineRight;
    @BindView(R.id.iv_dian)
    ImageView ivDian;
    @BindView(R.id.line_qq)
    LinearLayout lineQq;
    @BindView(R.id.line_wechatfriend)
    LinearLayout lineWechatfriend;
    @BindView(R.id.line_wechat)
    LinearLayout lineWechat;
    @BindView(R.id.line_sina)
    LinearLayout lineSina;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.line_left)
    LinearLayout lineLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rela_title)
    RelativeLayout relaTitle;
    @BindView(R.id.iv_invite)
    ImageView ivInvite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inivite);
        ButterKnife.bind(this);
        initTitleBar();
        // Must be set before registerShareReceiver, which builds both the broadcast action and
        // AppStore.pendingUrl from it.
        simpleName = getClass().getSimpleName();
        shareHelper = new WeChatShareHelper(activity);
        registerShareReceiver();

        // Click id 0 means prefetch only: the fetch callback stores the result but shares nothing.
        requestShareLink(0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides any progress indicator still shown, using the same call that
        // setProgressShown(false) makes.
        dpd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterShareReceiver();
    }

    private void initTitleBar() {
        tvTitle.setText("邀请有奖");
        lineRight.setVisibility(View.GONE);
        int with = BaseApplication.getInstance().getScreenWidth();
        // Makes the invite image a square whose side is the screen width, for example 1080 by 1080
        // on a 1080-pixel-wide screen.
        ivInvite.setLayoutParams(new RelativeLayout.LayoutParams(with, with));
    }

    @OnClick(R.id.line_left)
    @Override
    public void back() {
        onBackPressed();
    }

    @OnClick({R.id.line_qq, R.id.line_wechatfriend, R.id.line_wechat, R.id.line_sina})
    public void onShareClick(View v) {
        // With share data already loaded, sharing starts at once. Otherwise the tapped id goes to
        // the fetch so that its callback starts the share when the data arrives.
        if (shareBean != null) {
            shareWithPermission(shareBean, v.getId());
        } else {
            requestShareLink(v.getId());
        }
        // Shown after either path; the result handler, the download failure paths or the fetch
        // callback hide it again.
        setProgressShown(true);
    }

    @OnClick(R.id.tv_rule)
    public void onClick(View v) {
        if (v.getId() == R.id.tv_rule) {
            String rule = "http://invite-rules.example/rule";
            WebViewActivity.launch(activity, 5, rule);
        }
    }

    private void setProgressShown(boolean show) {
        if (show) {
            // spd shows the progress indicator and dpd hides it.
            activity.spd();
        } else {
            activity.dpd();
        }
    }

    private AsyncHandler asyncHandler;

    public void requestShareLink(final int clickId) {
        // Only one fetch is kept at a time: any earlier one is cancelled before a new one starts.
        if (asyncHandler != null) {
            asyncHandler.cancel();
        }
        asyncHandler = AsyncUtil.goAsync(new Callable<Result<ShareBean>>() {
            @Override
            public Result<ShareBean> call() throws Exception {
                return UserHttp.getShareLink(AppShareTag.NewNewUserInviteAppFlag, null);
            }
        }, new CustomCallback<Result<ShareBean>>() {
            @Override
            protected void handleError(Result<ShareBean> item) {
                showError(item);
            }

            @Override
            protected void handleOk(Result<ShareBean> item) {
                showResult(item);
            }

            @Override
            public Context getContext() {
                return activity;
            }

            protected void showError(Result<ShareBean> item) {
                dpd();
                // A status other than -1 is logged as a system error code, and -1 falls back to
                // the result's own error message. Nothing is shown to the user beyond hiding
                // progress.
                AppLogger.logInfo(item.headers.status != -1
                        ? "系统错误，错误代码（" + item.headers.status + "）" : item.errorMsg);
            }

            protected void showResult(Result<ShareBean> item) {
                // Stored even on a prefetch so later taps skip the network.
                shareBean = item.body;
                if (clickId != 0) {
                    shareWithPermission(shareBean, clickId);
                }
                dpd();
            }
        });
    }

    private String simpleName;
    private ShareReceiver shareReceiver;
    private boolean wechatFriendShare;
    private WeChatShareHelper shareHelper;
    private ShareBean shareBean;

    public void shareWithPermission(final ShareBean bean, final int clickId) {
        // Both storage permissions are requested together, and image preparation runs whether they
        // were already held or have just been granted.
        PermissionUtil.requestPermission(activity, new PermissionUtil.PermissionCallback() {
            @Override
            public void onHasPermission() {
                prepareShareImage(bean, clickId);
            }

            @Override
            public void onGranted(List<String> permissions) {
                prepareShareImage(bean, clickId);
                // Records in the settings preferences that write access was granted.
                if (null != permissions && permissions.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    BaseApplication.getInstance().getSettingPreferences().edit().putBoolean("hasLwriteExternalStoragePermission", true).apply();
                }
            }

            @Override
            public void onDenied(List<String> permissions) {
                // On denial nothing is prepared or shared.
                ToastHelper.show(activity, "你拒绝了照相和存储权限，将影响你的拍照正常使用");
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * 准备分享图片：地址不是网络地址时用assets里的图片，否则用缓存文件，没有缓存就下载
     */
    public void prepareShareImage(final ShareBean bean, final int clickId) {
        // Null share data means the activity is not offered, so a toast says so and nothing is
        // shared.
        if (bean == null) {
            showToastDialog("该活动暂未开通");
            return;
        }
        String url = bean.getUrl();
        File cacheFolder = CacheFiles.getExternalOrInternalCache(activity);
        if (!cacheFolder.exists()) {
            cacheFolder.mkdir();
        }
        // A link without "http" means a local image: the bundled asset sharepic.png is copied to
        // the cache once and reused on later shares.
        if (!url.contains("http")) {
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                File file = new File(cacheFolder, "sharepic.png");
                // A copy cached by an earlier share is used as is, and the asset is not read
                // again.
                if (file.exists()) {
                    shareToPlatform(file.toString(), clickId);
                    return;
                }
                is = activity.getAssets().open("sharepic.png");
                byte[] buffer = new byte[1024];
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                fos = new FileOutputStream(file);
                int len = 0;
                // Copies in 1024-byte chunks until read returns -1, and len limits each write so
                // the last chunk is exact. For example, a 2500-byte asset is written as 1024, 1024
                // and then 452 bytes.
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                shareToPlatform(file.toString(), clickId);
            } catch (IOException e) {
                e.printStackTrace();
                // Removes a partly written copy so the exists check above does not treat it as a
                // complete image next time.
                new File(cacheFolder, "sharepic.png").delete();
                setProgressShown(false);
                ToastHelper.show(activity, "分享失败", Toast.LENGTH_SHORT);
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Returns here so a local image never reaches the download branch.
            return;
        }
        // The cache name is derived from the link, so each distinct link gets its own cached image
        // and a repeated link reuses it.
        String fileName = StringUtils.toBase36Hash(url);//存储缓存文件的名子
        final File shareFile = new File(cacheFolder, fileName);
        if (shareFile.exists()) {//确定有没有缓存，有的话，直接读缓存文件
            shareToPlatform(shareFile.toString(), clickId);
        } else {
            try {
                HttpUtil.downFile(url, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // On a network failure, progress is hidden and a toast reports a bad image
                        // address.
                        setProgressShown(false);
                        ToastHelper.show(activity, "分享的图片地址有误", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        FileOutputStream fos = null;
                        InputStream is = null;
                        try {
                            // This runs on OkHttp's thread, so a failure goes to shareResultHandler as a failed
                            // share result (3), which hides progress on the main thread.
                            if (!response.isSuccessful()) {
                                // The unread body is closed before returning.
                                response.body().close();
                                shareResultHandler.sendEmptyMessage(3);
                                return;
                            }
                            is = response.body().byteStream();
                            // On a write error below the partial file is removed and nothing is
                            // shared.
                            if (shareFile.exists()) shareFile.delete();
                            shareFile.createNewFile();
                            fos = new FileOutputStream(shareFile);
                            byte[] buffer = new byte[1024];
                            int len = 0;
                            // Uses the same chunked copy as the asset path, streaming the response
                            // body into the cache file.
                            while ((len = is.read(buffer)) != -1) {
                                fos.write(buffer, 0, len);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            shareFile.delete();
                            shareResultHandler.sendEmptyMessage(3);
                            return;
                        } finally {
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Reached only after a complete write, and runs on the OkHttp callback
                        // thread.
                        shareToPlatform(shareFile.toString(), clickId);
                    }
                });
            } catch (IOException e) {
                // Reached when the download cannot be started, and handled the same way as a
                // network failure.
                e.printStackTrace();
                setProgressShown(false);
                ToastHelper.show(activity, "分享的图片地址有误", Toast.LENGTH_SHORT);
            }
        }

    }

    public void shareToPlatform(String cachePath, int showAppId) {
        // Reads the stored shareBean field; the callers pass this same field's value into
        // prepareShareImage.
        String title = shareBean.getTitle();
        String url = shareBean.getUrl();
        String content = shareBean.getContent();
        // Empty or placeholder values fall back to app resources. The placeholder check ignores
        // case, so a url of "SHARE_URL" uses R.string.share_url.
        String LINK = StringUtils.isEmpty(url) || "share_url".equalsIgnoreCase(url) ? activity.getString(R.string.share_url) : url;
        final String TITLING = StringUtils.isEmpty(title) || "share_title".equalsIgnoreCase(title) ? activity.getString(R.string.app_name) : title;
        final String CONTENTING = StringUtils.isEmpty(content) || "share_content".equalsIgnoreCase(content) ? activity.getString(R.string.sharecontent) : content;

        switch (showAppId) {
            case R.id.line_sina:
                // Sina and QQ both go through QQResponsActivity, told apart by the last argument:
                // 2 for Sina and 1 for QQ.
                QQResponsActivity.start(activity, TITLING, CONTENTING, LINK, cachePath, false, 2);
                break;
            case R.id.line_qq:
                QQResponsActivity.start(activity, TITLING, CONTENTING, LINK, cachePath, false, 1);
                break;
            case R.id.line_wechatfriend:
                // Without WeChat, the missing-app code goes to the handler, which shows a toast
                // and hides progress.
                if (!shareHelper.isWeChatInstalled()) {
                    shareResultHandler.sendEmptyMessage(noWechatCode);
                    return;
                }
                // Remembered so the receiver can tell which WeChat target a later result belongs
                // to.
                wechatFriendShare = true;
                shareHelper.shareWebpage(TITLING, CONTENTING, LINK, cachePath, true, false);
                break;
            case R.id.line_wechat:
                if (!shareHelper.isWeChatInstalled()) {
                    shareResultHandler.sendEmptyMessage(noWechatCode);
                    return;
                }
                wechatFriendShare = false;
                // Same as the friend case, but the flag is false and the fifth argument is false.
                shareHelper.shareWebpage(TITLING, CONTENTING, LINK, cachePath, false, false);
                break;
        }
    }

    /**
     * Created during the activity's construction on the main thread, so messages posted from the
     * download thread are handled on the main thread.
     */
    private Handler shareResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes 1 to 3 are share outcomes, and 4 and noWechatCode mean WeChat is missing. Any
            // other code, such as -1 from a broadcast without a "what" extra, is ignored and
            // leaves progress shown.
            switch (msg.what) {
                case 1:
                    showShareResult(msg);
                    break;
                case 2:
                    showShareResult(msg);
                    break;
                case 3:
                    showShareResult(msg);
                    break;
                case 4:
                case noWechatCode:
                    ToastHelper.show(activity, "您还没有安装微信，暂无法使用该功能", Toast.LENGTH_SHORT);
                    setProgressShown(false);
                    break;
            }
        }
    };

    //显示分享结果
    private void showShareResult(Message msg) {
        // 1 means success, 2 cancelled and 3 failed; progress is hidden after every code that
        // reaches here.
        switch (msg.what) {
            case 1:
                //分享成功
                activity.showToastDialog("分享成功");
                break;
            case 2:
                //分享取消
                activity.showToastDialog("分享取消");
                break;
            case 3:
                //分享失败
                activity.showToastDialog("分享失败");
                break;
            default:
                break;
        }
        setProgressShown(false);
    }


    //===============================================广播====================================================================================
    public void registerShareReceiver() {
        // The receiver's action is the fixed prefix plus the simple name, for example
        // "com.velremex.pparking.shareInviteActivity", and that name is also stored in
        // AppStore.pendingUrl.
        AppStore.pendingUrl = simpleName;
        shareReceiver = new ShareReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.velremex.pparking.share" + simpleName);
        activity.registerReceiver(shareReceiver, intentFilter);
    }

    public void unregisterShareReceiver() {
        // The null check makes this do nothing if registration never ran.
        if (shareReceiver != null) activity.unregisterReceiver(shareReceiver);
    }

    class ShareReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String shareAction = "com.velremex.pparking.share" + simpleName;
            // Ignores any broadcast whose action differs from the one registered.
            if (shareAction.equals(intent.getAction())) {
                AppLogger.logInfo(intent.getAction());
                Message msg = Message.obtain();
                // Both extras default to -1 when absent.
                int what = intent.getIntExtra("what", -1);
                int type = intent.getIntExtra("type", -1);
                msg.what = what;
                // type sets obj: 1 gives 1 for a WeChat friend share and 2 otherwise, 3 gives 2,
                // and 4 gives 3. Other types leave obj null, and the handler's switch looks only
                // at what.
                switch (type) {
                    case 1://微信分享
                        msg.obj = wechatFriendShare ? 1 : 2;
                        break;
                    case 3://没有分享
                        msg.obj = 2;
                        break;
                    case 4://分享失败
                        msg.obj = 3;
                        break;
                }
                shareResultHandler.sendMessage(msg);
            }
        }
    }
    //==============================================end========================================================================

}
