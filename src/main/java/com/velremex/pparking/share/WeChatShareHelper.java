/*
 * Shares a web page link to WeChat, either to a chat or to the Moments timeline. shareWebpage
 * builds a webpage message with a title and description. It adds a 150 by 150 PNG thumbnail when
 * the image file can be decoded, and sends it through the IWXAPI made in the constructor. Any
 * failure is printed and swallowed, so callers get no result beyond the logged return value of
 * sendReq.
 */
package com.velremex.pparking.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.velremex.pparking.util.AppLogger;

public class WeChatShareHelper {

    /**
     * Width and height of the square thumbnail; images are stretched to it, whatever their shape.
     */
    private final int thumbSize = 150;
    private Context context;
    private IWXAPI wxApi;

    public WeChatShareHelper(Context context) {
        this.context = context;
        this.wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
    }

    public boolean isWeChatInstalled() {
        return wxApi.isWXAppInstalled();
    }

    public void shareWebpage(String title, String content, String url,
                             String imagePath, boolean isUrlImage, boolean isTimeline) {
        try {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = url;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = content;
            try {
                // A bad path makes decodeFile return null, and createScaledBitmap then throws. The
                // inner catch handles that, so the message goes out without a thumbnail.
                Bitmap src = BitmapFactory.decodeFile(imagePath);
                Bitmap thumb = Bitmap.createScaledBitmap(src, thumbSize,
                        thumbSize, true);
                // createScaledBitmap may return the source itself when it is already 150 by 150;
                // in that case recycling src would also recycle the thumbnail.
                if (thumb != src) src.recycle();
                msg.thumbData = BitmapUtils.compressToPng(thumb, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            // true posts to the Moments timeline; false sends to a single chat.
            req.scene = isTimeline ? SendMessageToWX.Req.WXSceneTimeline
                    : SendMessageToWX.Req.WXSceneSession;
            boolean flag = wxApi.sendReq(req);
            AppLogger.logInfo(String.valueOf(flag));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes a transaction label that is likely unique, such as "webpage" followed by the current
     * millisecond count. A null type gives just the digits.
     */
    private String buildTransaction(String type) {
        return type == null ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }

}
