/*
 * Hands out one shared DisplayImageOptions that is built on the first call and returned as the
 * same object afterwards. Images it governs are cached in memory and on disk and decoded as
 * RGB_565, which uses 2 bytes per pixel instead of ARGB_8888's 4 and keeps no alpha channel.
 */
package com.velremex.pparking.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Universal Image Loader 的显示参数
 */
public class ImageOptions {

    private static DisplayImageOptions displayOptions;

    /**
     * 内存和磁盘都缓存，按 EXIF 方向显示
     */
    public static DisplayImageOptions getDisplayOptions() {
        if (displayOptions == null) {
            displayOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return displayOptions;
    }
}
