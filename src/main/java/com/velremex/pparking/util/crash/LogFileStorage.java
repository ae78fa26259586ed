/*
 * Appends text to a per-day file named log_yyyy_MM_dd.txt in a log folder under the app's files
 * directory, creating the folder when needed, through one shared instance. Any failure, including
 * null content, is logged and reported as false.
 */
package com.velremex.pparking.util.crash;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 把日志写到应用内部存储的 log 目录，每天一个文件，追加写入。
 */
public class LogFileStorage {

    private static final String TAG = LogFileStorage.class.getName();
    public static final String LOG_SUFFIX = ".txt";
    private static final String CHARSET = "UTF-8";

    private static LogFileStorage instance;
    private final Context context;

    private LogFileStorage(Context context) {
        // The application context is kept when there is one, so the shared instance does not hold
        // an Activity; contexts passed to later getInstance calls are ignored.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized LogFileStorage getInstance(Context context) {
        if (instance == null) {
            instance = new LogFileStorage(context);
        }
        return instance;
    }

    /**
     * 保存日志文件
     *
     * @return 是否保存成功
     */
    public boolean saveLogFile2Internal(String content) {
        try {
            File logDir = new File(context.getFilesDir(), "log");
            if (!logDir.exists()) {
                logDir.mkdirs();
            }
            String fileName = "log_" + new SimpleDateFormat("yyyy_MM_dd", Locale.ROOT).format(new Date());
            // The true argument opens the file in append mode, so all calls on the same day add to
            // one file.
            FileOutputStream fos = new FileOutputStream(new File(logDir, fileName + LOG_SUFFIX), true);
            try {
                fos.write(content.getBytes(CHARSET));
            } finally {
                fos.close();
            }
        } catch (Exception e) {
            LogHelper.e(TAG, "saveLogFile2Internal failed!");
            return false;
        }
        return true;
    }
}
