/*
 * Turns a failed request's Result into a user-facing error. handleException normalizes the error
 * code and ensures a throwable exists. It then appends the method, exception and raw response to a
 * per-minute log file, and picks errorMsg from the exception type in a fixed order where the first
 * match wins.
 */
package com.velremex.pparking.http;

import android.content.Context;

import com.velremex.pparking.session.AppStore;
import com.velremex.pparking.util.AppLogger;
import com.velremex.pparking.util.StringUtils;
import com.velremex.pparking.util.crash.LogFileStorage;
import com.velremex.pparking.util.crash.LogHelper;

import java.io.EOFException;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.HttpException;
import org.json.JSONException;

public class ExceptionHandler {
    private static final String TAG = LogFileStorage.class.getName();
    public static final String LOG_SUFFIX = ".txt";
    private static final String CHARSET = "UTF-8";

    public static void handleException(Context context, Result<?> result) {
        // An error value of 200 is reset to 0, so a failed result never keeps 200.
        if (result.getError() == 200) {
            result.setError(0);
        }

        Throwable throwable = result.getThrowable();
        // Without a throwable, a DException is substituted, so the calls below never meet null and
        // the message becomes 未知错误.
        if (throwable == null) {
            throwable = new DException("未知错误");
            result.setThrowable(throwable);
        }

        // 记录保存错误调用堆栈
        saveLogFile2Internal(result.getMethod() + " :\n"
                + result.getThrowable().getClass().getName() + "\n"
                + result.getThrowable().toString() + "\n\n"
                + "response : " + result.response + "\n");

        AppLogger.logInfo(result.getMethod() + " : \n\n"
                + throwable.toString());

        String exceptionName = throwable.getClass().getName();

        if (throwable instanceof DException) {
            DException exception = (DException) throwable;
            // A DException's own message becomes errorMsg unchanged.
            result.setErrorMsg(exception.getMessage());
        } else if (throwable instanceof HttpException) {
            result.setErrorMsg("网络不给力，请检查网络");
        } else if (exceptionName.startsWith("java.net")
                || exceptionName.startsWith("org.apache.http")) {
            // Reached for any exception class in the java.net or org.apache.http packages, matched
            // by name.
            result.setErrorMsg("网络不给力，请检查网络");
        } else if (throwable instanceof SocketTimeoutException) {
            result.setErrorMsg("网络不给力，请检查网络");
        } else if (throwable instanceof UnknownHostException) {
            result.setErrorMsg("网络不给力，请检查网络");
        } else if (throwable instanceof EOFException) {
            result.setErrorMsg("网络不给力，请检查网络");
        } else if (throwable instanceof IOException) {
            result.setErrorMsg("网络不给力，请检查网络");
        } else if (throwable.getMessage() != null
                && throwable.getMessage().contains("User.get")) {
            // A message mentioning User.get sets error 1100 and leaves errorMsg untouched.
            result.setError(1100);
        } else if (throwable instanceof JSONException) {
            // A response containing <html> means a page came back instead of JSON, giving the
            // server-problem message; otherwise it is a parse error.
            if (!StringUtils.isEmpty(result.response)
                    && result.response.contains("<html>")) {
                result.setErrorMsg("服务器问题，请稍后再试");
            } else {
                result.setErrorMsg("数据解析错误");
            }
        } else {
            // An errorMsg set earlier is kept; only a missing one gets the generic text plus the
            // exception message.
            if (result.getErrorMsg() == null) {
                result.setErrorMsg("未知错误" + "\r\n" + throwable.getMessage());
            }
        }
    }

    private static String getErrorMsg(int error) {
        return "网络问题:" + error;
    }

    /**
     * 保存日志文件
     *
     * @param content
     * @return 是否保存成功
     */
    public static boolean saveLogFile2Internal(String content) {
        try {
            File logDir = new File(AppStore.httpCacheDirPath);
            if (!logDir.exists()) {
                logDir.mkdirs();
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat(
                    "yyyy_MM_dd_HH_mm");
            // Minute-level timestamp: all failures within the same minute append to one
            // httpfailure_ file.
            String fileName = "httpfailure_"
                    + dateFormat.format(new Date(System.currentTimeMillis()));
            AppLogger.logInfo(fileName);
            File file = new File(logDir, fileName + LOG_SUFFIX);
            FileOutputStream fos = new FileOutputStream(file, true);
            try {
                fos.write(content.getBytes(CHARSET));
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.e(TAG, "saveLogFile2Internal failed!");
            // Any failure, such as a null cache path or a write error, is logged and returns
            // false; handleException ignores the return value.
            return false;
        }
        return true;
    }
}
