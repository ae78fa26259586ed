package com.velremex.pparking.util;

import android.content.Context;

import com.bumptech.glide.d.a;
import com.bumptech.glide.f_2;

import java.io.File;

/**
 * 配置Glide的配置文件类
 */

public class GlideConfigModule extends a {

    /**
     * The memory figure is 2*10*1024*1024 = 20,971,520 bytes (20 MB). The disk figure is
     * 100*1024*1024 = 104,857,600 bytes (100 MB). The cache lives in a "glide" folder under the
     * HTTP cache directory, so in debug builds it can be on external storage.
     */
    @Override
    public void a(Context context, f_2 builder) {
        // 配置本地文件缓存在设备中的位置
        File cacheDir = new File(CacheFiles.getHttpCacheDir(context), "glide");
        // 配置内置内存，以及本地文件缓存大小
        builder.a(new com.bumptech.glide.load.engine.b.g(2 * 10 * 1024 * 1024))
                .a(new com.bumptech.glide.load.engine.b.d(cacheDir.getAbsolutePath(), 100 * 1024 * 1024));
    }
}
