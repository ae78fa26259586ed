/*
 * Sets Glide's memory cache to 20 MiB (2 * 10 * 1024 * 1024 = 20,971,520 bytes) and its disk cache
 * to 100 MiB. The disk cache lives in a glide folder under CacheFiles.getHttpCacheDir, so when
 * AppStore.isDebug is set it may be on external storage.
 */
package com.velremex.pparking.util;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.module.AppGlideModule;

import java.io.File;

/**
 * 配置Glide的配置文件类
 */

public class GlideConfigModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 配置本地文件缓存在设备中的位置
        File cacheDir = new File(CacheFiles.getHttpCacheDir(context), "glide");
        // 配置内置内存，以及本地文件缓存大小
        builder.setMemoryCache(new com.bumptech.glide.load.engine.cache.LruResourceCache(2 * 10 * 1024 * 1024))
                .setDiskCache(new com.bumptech.glide.load.engine.cache.DiskLruCacheFactory(cacheDir.getAbsolutePath(), 100 * 1024 * 1024));
    }
}
