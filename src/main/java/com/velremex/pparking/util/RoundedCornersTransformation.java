/*
 * Glide transformation that center-crops through its CenterCrop superclass, then draws the result
 * into a rounded rectangle. The radius is used directly as pixels, with no density scaling.
 * equals, hashCode and the disk cache key all depend only on ID and radius, so instances with the
 * same radius compare equal and write the same key.
 */
package com.velremex.pparking.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public class RoundedCornersTransformation extends com.bumptech.glide.load.resource.bitmap.CenterCrop {
    private static final String ID = "com.velremex.pparking.util.RoundedCornersTransformation";
    private int radius;

    public RoundedCornersTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
        return roundBitmap(pool, bitmap);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(com.bumptech.glide.load.Key.CHARSET));
        // ByteBuffer writes the int big-endian, so radius 10 adds the bytes 0, 0, 0, 10 after the
        // ID.
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransformation && ((RoundedCornersTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        // Radius 10 gives ID.hashCode() * 31 + 10. Equal radii give equal hashes, which matches
        // equals.
        return ID.hashCode() * 31 + radius;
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
        // Corners outside the rounded rectangle are not painted, so on a freshly created ARGB_8888
        // bitmap they stay transparent.
        canvas.drawRoundRect(rectF, radius, radius, paintColor);
        return output;
    }
}
