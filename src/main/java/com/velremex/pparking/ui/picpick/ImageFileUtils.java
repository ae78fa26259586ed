package com.velremex.pparking.ui.picpick;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The picker's image cache: camera shots and cropped images are kept there as "name.JPEG".
 */
public class ImageFileUtils {

    private static File cacheDir;

    /**
     * Sets the cache folder under the app's cache directory; called before the cache is used.
     */
    public static void init(Context context) {
        if (cacheDir == null) {
            File base = context.getExternalCacheDir();
            if (base == null) {
                base = context.getCacheDir();
            }
            cacheDir = new File(base, "pickimages");
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    /**
     * Writes bitmap as name.JPEG into the cache and returns its path, or null when it could not
     * be written.
     */
    public static String saveBitmap(Bitmap bitmap, String name) {
        if (cacheDir == null || bitmap == null) {
            return null;
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        File file = new File(cacheDir, name + ".JPEG");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Deletes the cache file fileName (e.g. "IMG_01.JPEG").
     */
    public static void deleteFile(String fileName) {
        if (cacheDir == null) {
            return;
        }
        File file = new File(cacheDir, fileName);
        if (file.isFile()) {
            file.delete();
        }
    }

    /**
     * Deletes every file in the cache.
     */
    public static void clearCache() {
        if (cacheDir == null || !cacheDir.isDirectory()) {
            return;
        }
        File[] files = cacheDir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile()) {
                file.delete();
            }
        }
    }
}
