/*
 * Chooses the directory for the app's HTTP and image caches. When AppStore.isDebug is set, it
 * prefers the external cache directory and falls back to the internal one if that is null.
 * Otherwise it uses the internal cache directory.
 */
package com.velremex.pparking.util;

import android.content.Context;

import com.velremex.pparking.session.AppStore;

import java.io.File;

public class CacheFiles {

    /**
     * getting a place for http cache
     */
    public static File getHttpCacheDir(Context context) {
        File cacheDir = AppStore.isDebug ?
                getExternalOrInternalCache(context) :
                getInternalCacheDir(context);
        // This line is written out only when AppLogger.enabled is true.
        AppLogger.logInfo("HttpCacheFile = " + cacheDir.getAbsolutePath());
        return cacheDir;
    }

    public static File getExternalOrInternalCache(Context context) {
        return context.getExternalCacheDir() == null
                ? context.getCacheDir()
                : context.getExternalCacheDir();
    }

    /**
     * 内部存储
     */
    public static File getInternalCacheDir(Context context) {
        return context.getCacheDir();
    }
}
