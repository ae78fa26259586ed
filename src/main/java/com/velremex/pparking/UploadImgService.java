/*
 * Runs complaint uploads and launch-image downloads off the caller's thread. The static upload and
 * download helpers put the bean into an intent extra and start the service. IntentService then
 * hands each intent to onHandleIntent on its worker thread, one at a time, and that method runs
 * every job whose extra is present. A complaint upload sends the picture, then the record, and
 * every outcome goes through finishComplaint, which saves the row and broadcasts it. The image
 * download passes its work to an OkHttp Callback, so the file is written in onResponse rather than
 * in onHandleIntent.
 */
package com.velremex.pparking;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.velremex.pparking.bean.Common;
import com.velremex.pparking.bean.Complaint;
import com.velremex.pparking.bean.ImgDownloadBean;
import com.velremex.pparking.db.DbException;
import com.velremex.pparking.http.HttpUtil;
import com.velremex.pparking.http.Result;
import com.velremex.pparking.http.UserHttp;
import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.ui.base.BaseApplication;
import com.velremex.pparking.util.AppLogger;
import com.velremex.pparking.util.StringUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 后台上传投诉图片与记录, 下载启动图.
 * A complaint keeps uploadStatus 1 while pending, gets 3 (with error) on failure and 4 when the
 * record was accepted; the stored row is updated and the complaint is broadcast with action
 * "com.velremex.pparking.complaint_result" (extra "complaint"). A downloaded launch image is
 * recorded in the "launchImg" setting (its md5 name) and in AppStore.saveImgDownloadBean.
 */
public class UploadImgService extends IntentService {

    /**
     * Receivers of the complaint outcome register for this action and read the updated Complaint
     * from the "complaint" extra.
     */
    public static final String ACTION_COMPLAINT_RESULT = "com.velremex.pparking.complaint_result";

    /**
     * IntentService uses this name for its worker thread.
     */
    public UploadImgService() {
        super("UploadImgService");
    }

    /**
     * The complaint travels as a Serializable extra, and onHandleIntent reads it back under the
     * same "complaint" key.
     */
    public static void upload(Context context, Complaint complaint) {
        Intent intent = new Intent(context, UploadImgService.class);
        intent.putExtra("complaint", complaint);
        context.startService(intent);
    }

    public static void download(Context context, ImgDownloadBean imgDownloadBean) {
        Intent intent = new Intent(context, UploadImgService.class);
        intent.putExtra("imgDownloadBean", imgDownloadBean);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The system can deliver a null intent to an IntentService, and then there is no extra to
        // read.
        if (intent == null) {
            return;
        }
        Complaint complaint = (Complaint) intent.getSerializableExtra("complaint");
        if (complaint != null) {
            uploadComplaint(complaint);
        }
        // This is checked separately from the complaint, so an intent that carries both extras
        // runs both jobs in turn.
        ImgDownloadBean imgDownloadBean = (ImgDownloadBean) intent.getSerializableExtra("imgDownloadBean");
        if (imgDownloadBean != null) {
            downloadImage(imgDownloadBean);
        }
    }

    private void uploadComplaint(Complaint complaint) {
        // the picture goes first; its url is kept so a retry only sends the record
        if (StringUtils.isEmpty(complaint.getSuggestImg())) {
            // With no signed-in user the upload still goes out, with a null token.
            String accessToken = AppStore.currentUser != null ? AppStore.currentUser.getAccesstoken() : null;
            Result<Common> imageResult = UserHttp.uploadFiles(complaint.getImagePath(), complaint.getUserId(), accessToken);
            // A picture upload counts as done only with status 200, a body, and a non-empty url;
            // anything else ends the complaint with state 3 before the record is sent.
            if (imageResult.headers.status != 200 || imageResult.body == null
                    || StringUtils.isEmpty(imageResult.body.getUrl())) {
                finishComplaint(complaint, 3, errorText(imageResult));
                return;
            }
            // finishComplaint saves this url with the row, so it is kept even when the record call
            // below fails.
            complaint.setSuggestImg(imageResult.body.getUrl());
        }
        Result<Common> result = UserHttp.suggest(complaint.getOrderCode(), complaint.getQuestion(), complaint.getReason(), complaint.getSuggestImg());
        // Only the status is checked here; the body of the record call is not read.
        if (result.headers.status == 200) {
            finishComplaint(complaint, 4, null);
        } else {
            finishComplaint(complaint, 3, errorText(result));
        }
    }

    private static String errorText(Result<?> result) {
        if (!StringUtils.isEmpty(result.errorMsg)) {
            return result.errorMsg;
        }
        // With no server message the text carries the HTTP status, for example status 500 gives
        // "上传失败，错误代码（500）".
        return "上传失败，错误代码（" + result.headers.status + "）";
    }

    /**
     * On success error is null, which clears any message left by an earlier failed try. A database
     * error is only logged, so the broadcast still goes out with the new state.
     */
    private void finishComplaint(Complaint complaint, int uploadStatus, String error) {
        complaint.setUploadStatus(uploadStatus);
        complaint.setError(error);
        try {
            BaseApplication.getInstance().getConfigDatabase().saveOrUpdate(complaint);
        } catch (DbException e) {
            AppLogger.logThrowable(e);
        }
        Intent intent = new Intent(ACTION_COMPLAINT_RESULT);
        intent.putExtra("complaint", complaint);
        // Setting the package keeps the broadcast inside this app.
        intent.setPackage(getPackageName());
        sendBroadcast(intent);
    }

    private void downloadImage(final ImgDownloadBean imgDownloadBean) {
        try {
            HttpUtil.downFile(imgDownloadBean.getUrl(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    AppLogger.logThrowable(e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A failed response is closed here because the stream below is never opened.
                    if (!response.isSuccessful()) {
                        AppLogger.logInfo("launch image download failed: " + response.code());
                        response.close();
                        return;
                    }
                    File file = imgDownloadBean.getFile();
                    // The body goes to a ".tmp" file first, so a broken download never sits at the
                    // final path.
                    File temp = new File(file.getPath() + ".tmp");
                    file.getParentFile().mkdirs();
                    InputStream in = response.body().byteStream();
                    FileOutputStream out = new FileOutputStream(temp);
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    } finally {
                        // Both the file and the response close even if reading throws; the
                        // IOException then leaves onResponse and nothing is renamed or recorded.
                        out.close();
                        response.close();
                    }
                    // The old image is deleted so that the rename has a free target.
                    file.delete();
                    // When the rename fails, the setting and the stored bean keep their earlier
                    // values.
                    if (!temp.renameTo(file)) {
                        AppLogger.logInfo("cannot save launch image " + file);
                        return;
                    }
                    // commit writes the md5 synchronously before the bean is saved.
                    BaseApplication.getInstance().getSettingPreferences().edit()
                            .putString("launchImg", imgDownloadBean.getMd5()).commit();
                    AppStore.saveImgDownloadBean(imgDownloadBean);
                }
            });
        } catch (IOException e) {
            // This catches only the IOException that downFile itself throws, which is logged;
            // failures during the call arrive in onFailure.
            AppLogger.logThrowable(e);
        }
    }
}
