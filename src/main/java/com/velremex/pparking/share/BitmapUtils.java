/*
 * Turns a Bitmap into PNG bytes and can free the source bitmap afterwards.
 */
package com.velremex.pparking.share;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtils {

    public static byte[] compressToPng(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        // It is safe to recycle here because the encoded bytes are already in the stream. Callers
        // must not use the bitmap after passing true.
        if (recycle) {
            bitmap.recycle();
        }
        byte[] b = os.toByteArray();
        try {
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

}
