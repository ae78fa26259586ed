/*
 * Glide bitmap transformation that first scales the image with centerCrop or fitCenter, chosen by
 * cropMode, then draws it into a rounded rectangle. The radius is given in density-independent
 * units. The disk cache key includes both radius and cropMode, so results for different settings
 * are cached apart.
 */
package com.velremex.pparking.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.security.MessageDigest;

/**
 * 图片圆角
 */
public class CropModeRoundedCorners extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

    /**
     * Public and mutable. transform and updateDiskCacheKey read it on every call, so changing it
     * after construction changes both the output and the cache key.
     */
    public int cropMode = 1;

    /**
     * cornerRadius holds the radius in pixels used by this instance.
     */
    private float cornerRadius;
    public CropModeRoundedCorners(Context context, int cornerRadius, int cropMode) {
        this.cropMode = cropMode;

        // Scales by the system display density: a cornerRadius of 8 on a density 2.0 display gives
        // 16 px.
        float scale = Resources.getSystem().getDisplayMetrics().density;
        this.cornerRadius = scale * cornerRadius;
    }

    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A cropMode of 0 selects centerCrop. Any other value selects fitCenter.
        Bitmap bm = cropMode == 0 ? TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
                : TransformationUtils.fitCenter(pool, toTransform, outWidth, outHeight);
        return roundBitmap(pool, bm);
    }

    private Bitmap roundBitmap(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap bitmap) {
        if(bitmap == null) {
            return null;
        }
        Bitmap output = pool.get(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if(output == null) {
            output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(output);
        Paint paintColor = new Paint();

        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paintColor.setShader(bitmapShader);
        paintColor.setAntiAlias(true);

        RectF rectF = new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight());
        // The shader paints the scaled image inside the rounded rectangle only. Pixels outside the
        // corners are not drawn, so on a freshly created ARGB_8888 bitmap they stay transparent.
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paintColor);
        return output;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // A radius of 16.0 px with cropMode 1 appends "16.01" to the class name. The same dp
        // radius therefore yields a different key on a display of different density.
        messageDigest.update(("com.velremex.pparking.util.CropModeRoundedCorners" + cornerRadius + cropMode)
                .getBytes(com.bumptech.glide.load.Key.CHARSET));
    }

}
