/*
 * A bottom-anchored popup that lets the user pick a share target and shares a page link with an
 * image. Tapping a target asks for storage permissions, then prepareAndShare picks the image: a
 * cached copy of the bean's logo, a fresh download of it, or the bundled sharepic.png asset copied
 * into the cache. doShare then hands title, text, URL and image path to the WeChat helper, the QQ
 * activity or SMS. The constructor registers a receiver for result broadcasts, which turns them
 * into Handler messages that show a result toast and hide the progress dialog;
 * unregisterShareReceiver releases that receiver.
 */
package com.velremex.pparking.ui.view.popupwindow;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.velremex.pparking.R;
import com.velremex.pparking.bean.ShareBean;
import com.velremex.pparking.bean.ShareEnum;
import com.velremex.pparking.http.HttpUtil;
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
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 分享弹窗
 *
 */
public class SharePopupWindow extends PopupWindow implements OnClickListener {

    private BaseActivity activity;

    private View contentView;

    private LinearLayout shareContainer;

    private TextView titleView;

    private TextView cancelButton;

    /**
     * Optional; when set, its logo, URL, title and content replace the AppStore values at the
     * moment a target is clicked. When null, the AppStore values and the empty logo are used.
     */
    private ShareBean shareBean;

    private WeChatShareHelper weChatApi;

    /**
     * Written by doShare just before a WeChat share and read later by ShareReceiver to pick
     * msg.obj for type 1 results. It is therefore only meaningful for the most recent WeChat
     * share.
     */
    private boolean isWechatFriend;

    private String shareTag;

    private ShareReceiver shareReceiver;

    /**
     * Suffix of the broadcast action this popup listens for, so popups with different ids do not
     * receive each other's results.
     */
    private String shareId;

    public SharePopupWindow(final BaseActivity activity, String shareId) {
        this(activity, shareId, null);
    }

    public SharePopupWindow(final BaseActivity activity, String shareId, List<ShareEnum> shareEnums) {
        super(activity);
        this.activity = activity;

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.select_three_pop_view, null);
        final View popLayout = contentView.findViewById(R.id.pop_layout_select_view);
        shareContainer = (LinearLayout) contentView.findViewById(R.id.line_share_content);
        titleView = (TextView) contentView.findViewById(R.id.tv_title);

        // A null list means the default four targets, in this order: WECHAT, WECHATFRIEND, QQ,
        // QZONE. An empty list gives a popup with no share items.
        if (shareEnums == null) {
            shareEnums = new ArrayList<ShareEnum>();
            shareEnums.add(ShareEnum.WECHAT);
            shareEnums.add(ShareEnum.WECHATFRIEND);
            shareEnums.add(ShareEnum.QQ);
            shareEnums.add(ShareEnum.QZONE);
        }

        // Each item is added with weight 1, so the weight sum equal to the count gives equal
        // widths; with four items each takes a quarter of the row.
        shareContainer.setWeightSum(shareEnums.size());

        for (int i = 0; i < shareEnums.size(); i++) {

            addShareItem(activity, shareEnums, i);

        }

        cancelButton = (TextView) contentView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();

            }
        });

        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setFocusable(true);

        setAnimationStyle(R.style.AnimBottomAlpha);

        // ARGB colour with alpha 0x64 (100 of 255), so the area behind the panel is dimmed to
        // about 39% black.
        ColorDrawable dw = new ColorDrawable(0x64000000);

        // The handler field is already initialised here, because field initialisers run before the
        // constructor body. Posting delays the slide-in animation to a later turn of the looper,
        // after the constructor returns.
        handler.post(new Runnable() {

            @Override
            public void run() {
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_from_bottom);
                animation.setDuration(300);
                animation.setFillAfter(true);
                popLayout.startAnimation(animation);
            }
        });

        setBackgroundDrawable(dw);

        contentView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // getTop is measured from the panel's parent, while the event Y is measured from
                // contentView, so the two match only as far as the layout nests the panel under
                // contentView.
                int upTop = contentView.findViewById(R.id.pop_layout_select_view).getTop();

                int[] location = new int[2];
                contentView.getLocationOnScreen(location);
                int bottomY = location[1];

                int x = (int) event.getY();

                // On release, the popup dismisses when the touch Y is above the panel's top.
                // The touch Y is relative to the content view and is held in x.
                // Every touch is consumed.
                if (event.getAction() == MotionEvent.ACTION_UP && x < upTop) {
                    dismiss();
                }

                return true;
            }
        });

        // 微信分享的api
        weChatApi = new WeChatShareHelper(activity);
        this.shareId = shareId;
        // Publishes the share id into shared AppStore state before the receiver is registered.
        AppStore.pendingUrl = shareId;
        // Registration happens on every construction; the receiver stays registered until
        // unregisterShareReceiver is called.
        registerShareReceiver();
    }

    /**
     * add the share's button
     *
     * @param activity
     * @param shareEnums
     * @param i
     */
    private void addShareItem(BaseActivity activity, List<ShareEnum> shareEnums, int i) {
        // Zero width with weight 1 lets the container's weight sum decide the width. The ShareEnum
        // stored as the tag is what onClick reads back.
        View view = View.inflate(activity, R.layout.item_share_enum, null);
        LinearLayout shareLayout = (LinearLayout) view.findViewById(R.id.line_share);
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.MATCH_PARENT);
        lParams.weight = 1;
        lParams.gravity = Gravity.CENTER;
        shareLayout.setLayoutParams(lParams);
        ShareEnum shareEnum = shareEnums.get(i);
        TextView tvShare = (TextView) view.findViewById(R.id.tv_share);
        ImageView ivShare = (ImageView) view.findViewById(R.id.iv_share);
        tvShare.setText(shareEnum.getTitle());
        ivShare.setImageResource(shareEnum.getIcon());
        view.setTag(shareEnum);
        view.setOnClickListener(this);
        shareContainer.addView(view);
    }

    /**
     * 设置标题
     *
     * @param title
     */
    public void setTitle(String title) {
        titleView.setText(title);
        // The title view is shown only once a title is set through this method.
        titleView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置取消键是否可见
     *
     * @param visible
     */
    public void setCancelVisible(boolean visible) {
        cancelButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        try {
            // Only share items use this listener, because the cancel button has its own, so the
            // tag is always a ShareEnum set by addShareItem.
            ShareEnum shareEnum = (ShareEnum) v.getTag();
            // Without a bean the logo is empty, which sends prepareAndShare straight to the
            // bundled default picture.
            shareWithPermission(shareBean != null ? shareBean.getLogo() : "", shareEnum);
            // toggleProgress only posts, so the progress appears after dismiss(). It is hidden by
            // a share result, a failed download, a denied permission or the not-installed message.
            toggleProgress(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The popup closes whether or not starting the share threw.
        dismiss();
    }

    public void shareWithPermission(final String logo, final ShareEnum shareEnum) {
        // 下载图片，一定要请求这个读写权限
        PermissionUtil.requestPermission(activity, new PermissionUtil.PermissionCallback() {
                    @Override
                    public void onHasPermission() {
                        prepareAndShare(logo, shareEnum);
                    }

                    @Override
                    public void onGranted(List<String> granted) {
                        prepareAndShare(logo, shareEnum);
                        // The preference flag is recorded only when write access is among the
                        // permissions just granted, not on the already-granted path.
                        if (granted != null && granted.contains(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            BaseApplication.getInstance().getSettingPreferences()
                                    .edit().putBoolean("hasLwriteExternalStoragePermission", true).apply();
                        }
                    }

                    @Override
                    public void onDenied(List<String> denied) {
                        ToastHelper.show(activity, "你拒绝了照相和存储权限，将影响你的拍照正常使用");
                        toggleProgress(false);
                    }
                },
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public void prepareAndShare(String logo, ShareEnum shareEnum) {
        // The cache directory is created when missing, so the logo and default picture files can
        // be written into it.
        File file = CacheFiles.getExternalOrInternalCache(activity);
        if (!file.exists()) {
            file.mkdir();
        }
        if (!StringUtils.isEmpty(logo) && logo.contains("http")) {
            // The file name is derived from the URL, so the same logo URL maps to the same cache
            // file and is downloaded only once.
            String fileName = StringUtils.toBase36Hash(logo);
            File logoFile = new File(file, fileName);
            if (logoFile.exists()) {
                doShare(logoFile.toString(), shareEnum);
            } else {
                downloadAndShare(logo, shareEnum, logoFile);
            }
        } else {
            shareDefaultPicture(shareEnum);
        }
    }

    private void downloadAndShare(String logo, final ShareEnum shareEnum, final File logoFile) {
        try {
            // downFile may throw IOException itself, which the outer catch handles like a failed
            // request. Callback methods run off the main thread.
            HttpUtil.downFile(logo, new Callback() {

                @Override
                public void onFailure(Call call, IOException e) {
                    toggleProgress(false);
                    shareDefaultPicture(shareEnum);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    // A non-2xx response is closed and replaced by the default picture rather than
                    // written to the cache.
                    if (!response.isSuccessful()) {
                        response.close();
                        toggleProgress(false);
                        shareDefaultPicture(shareEnum);
                        return;
                    }
                    InputStream is = null;
                    byte[] buf = new byte[1024];
                    int len = 0;
                    FileOutputStream fos = null;
                    try {
                        is = response.body().byteStream();
                        // Any existing file is replaced, so the cache holds only this response's
                        // bytes.
                        if (logoFile.exists()) {
                            logoFile.delete();
                        }
                        logoFile.createNewFile();
                        fos = new FileOutputStream(logoFile);
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        // The partial file is removed, because prepareAndShare treats any existing
                        // file as a finished cache hit.
                        logoFile.delete();
                        toggleProgress(false);
                        shareDefaultPicture(shareEnum);
                        return;
                    } finally {
                        try {
                            if (fos != null)
                                fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        try {
                            if (is != null)
                                is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // This runs after the finally block only when the copy succeeded. It also
                    // runs on OkHttp's callback thread, not the main thread.
                    doShare(logoFile.toString(), shareEnum);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            toggleProgress(false);
            shareDefaultPicture(shareEnum);
        }
    }

    private void shareDefaultPicture(ShareEnum shareEnum) {
        InputStream is = null;
        byte[] buf = new byte[1024];
        int len = 0;
        FileOutputStream fos = null;
        try {

            File file = CacheFiles.getExternalOrInternalCache(activity);
            File logoFile = new File(file, "sharepic.png");
            // After the asset has been copied once, later shares reuse the cached copy without
            // touching the assets.
            if (logoFile.exists()) {
                doShare(logoFile.toString(), shareEnum);
                return;
            }

            is = activity.getAssets().open("sharepic.png");

            if (logoFile.exists()) {
                logoFile.delete();
            }
            logoFile.createNewFile();
            fos = new FileOutputStream(logoFile);
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            doShare(logoFile.toString(), shareEnum);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 真正执行分享
     *
     * @param logo
     * @param shareEnum
     */
    public void doShare(String logo, ShareEnum shareEnum) {
        // AppStore supplies the defaults. A non-null bean overrides all three values, even with
        // empty ones, which the checks below then replace.
        String shareUrl = AppStore.articleUrl;
        String shareTitle = AppStore.shareTitleText;
        String shareContent = AppStore.shareContentText;
        if (shareBean != null) {
            shareUrl = shareBean.getUrl();
            shareTitle = shareBean.getTitle();
            shareContent = shareBean.getContent();
        }


        // Empty values and the literal placeholders ("share_url", "share_title", "share_content",
        // in any case) fall back to string resources; for example a bean URL of null becomes
        // R.string.share_url.
        if (StringUtils.isEmpty(shareUrl) || "share_url".equalsIgnoreCase(shareUrl))
            shareUrl = activity.getString(R.string.share_url);
        if (StringUtils.isEmpty(shareTitle) || "share_title".equalsIgnoreCase(shareTitle))
            shareTitle = activity.getString(R.string.app_name);
        if (StringUtils.isEmpty(shareContent) || "share_content".equalsIgnoreCase(shareContent))
            shareContent = activity.getString(R.string.sharecontent);

        switch (shareEnum) {
            case WECHATFRIEND:
                // This path can run on the OkHttp thread, so the not-installed toast is sent
                // through the handler instead of being shown here.
                if (!weChatApi.isWeChatInstalled()) {
                    handler.sendEmptyMessage(notInstalledWhat);
                    return;
                }
                // Stored before the share starts so ShareReceiver can tell the two WeChat targets
                // apart when the result arrives.
                isWechatFriend = true;
                weChatApi.shareWebpage(shareTitle, shareContent,
                        shareUrl, logo, true, true);
                break;
            case WECHAT:
                if (!weChatApi.isWeChatInstalled()) {
                    handler.sendEmptyMessage(notInstalledWhat);
                    return;
                }
                isWechatFriend = false;
                weChatApi.shareWebpage(shareTitle, shareContent,
                        shareUrl, logo, false, false);
                break;
            case QQ:
                // QQ and QZONE use the same activity and differ only in the final argument, 1 or
                // 2.
                QQResponsActivity.start(activity, shareTitle,
                        shareContent, shareUrl, logo, false, 1);
                break;
            case QZONE:
                QQResponsActivity.start(activity, shareTitle,
                        shareContent, shareUrl, logo, false, 2);
                break;
            case MESSAGE:
                // The SMS body is three lines: title, content, URL.
                String msg = shareTitle + "\n" + shareContent + "\n"
                        + shareUrl;
                BaseApplication.getInstance().sendSms(msg);
                break;
            // Any other enum value shares nothing and leaves the progress state unchanged.
            default:
                break;
        }
    }

    /**
     * Message code for "WeChat not installed", chosen outside the 1 to 4 range the handler also
     * handles.
     */
    private final int notInstalledWhat = 9999;

    /**
     * 显示/取消 进度框
     *
     * @param flag true:显示 false：取消
     */
    private void toggleProgress(final boolean flag) {
        // Posting runs spd or dpd on the handler's looper whatever thread calls this, including
        // OkHttp callbacks.
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (flag) {
                    activity.spd();
                } else {
                    activity.dpd();
                }
            }
        });
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * built the popup. Codes 1 to 3 are share results, while 4 and notInstalledWhat show the
     * not-installed toast; any other code, such as -1 from a broadcast without a "what" extra, is
     * ignored.
     */
    private Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    handleShareResult(msg);
                    break;
                case 2:
                    handleShareResult(msg);
                    break;
                case 3:
                    handleShareResult(msg);
                    break;
                case 4:
                case notInstalledWhat:
                    // The toast is posted again, so it runs on a later looper turn than the
                    // progress hide queued just after it.
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            ToastHelper.show(activity, "您还没有安装微信，暂无法使用该功能", Toast.LENGTH_SHORT);
                        }
                    });
                    toggleProgress(false);
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * 分享后回调处理
     *
     * @param msg
     */
    private void handleShareResult(final android.os.Message msg) {

        // The toast text is chosen by msg.what: 1 success, 2 cancelled, 3 failed.
        switch (msg.what) {
            case 1:
                activity.showToastDialog("分享成功");
                break;
            case 2:
                activity.showToastDialog("分享取消");

                break;
            case 3:
                activity.showToastDialog("分享失败");
                break;

            default:
                break;
        }
        // The progress is hidden for every code routed here, including ones with no toast.
        toggleProgress(false);
    }

    /**
     * 注册分享监听广播
     */
    public void registerShareReceiver() {
        shareReceiver = new ShareReceiver();
        IntentFilter filter = new IntentFilter();
        // The action is the fixed prefix plus shareId; for example shareId "42" gives
        // "com.velremex.pparking.share42", and a null id gives the suffix "null" through string
        // concatenation.
        filter.addAction("com.velremex.pparking.share" + shareId);

        activity.registerReceiver(shareReceiver, filter);
    }

    /**
     * 取消分享广播注册
     */
    public void unregisterShareReceiver() {
        // The null check covers only the case where no receiver was ever created; the field is not
        // cleared after unregistering.
        if (shareReceiver != null) {
            activity.unregisterReceiver(shareReceiver);
        }
    }

    class ShareReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The action is checked again so only this popup's id produces a message.
            if (("com.velremex.pparking.share" + shareId).equals(intent.getAction())) {
                AppLogger.logInfo(intent.getAction());
                Message msg = Message.obtain();
                // Missing extras read as -1, which the handler's default case ignores.
                int what = intent.getIntExtra("what", -1);
                int type = intent.getIntExtra("type", -1);
                msg.what = what;
                // Maps the broadcast type to msg.obj: type 1 gives 1 for WECHATFRIEND or 2 for
                // WECHAT, type 3 gives 2, type 4 gives 3, and any other type leaves obj null.
                switch (type) {
                    case 1:
                        msg.obj = isWechatFriend ? 1 : 2;
                        break;
                    case 3:
                        msg.obj = 2;
                        break;
                    case 4:
                        msg.obj = 3;
                        break;
                    default:
                        break;
                }
                handler.sendMessage(msg);
            }

        }
    }

    /**
     * Takes effect only for clicks made after it is set, because onClick and doShare read the
     * field at click time.
     */
    public void setShareBean(ShareBean bean) {
        this.shareBean = bean;
    }

    public void setShareTag(String shareTag) {
        this.shareTag = shareTag;
    }

    public void showAtBottom(View parent) {
        // Anchored to the bottom of the parent's window and centred horizontally, with no offset.
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
