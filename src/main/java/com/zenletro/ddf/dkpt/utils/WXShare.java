/*
 * Builds WeChat share requests. An instance registers the app with the WeChat SDK and sends a
 * single image with a scaled thumbnail, either to the timeline or to a chat depending on scene.
 * The static methods bypass the SDK and start WeChat's share activities directly with a list of
 * image URIs and optional text. Those targets are fixed component names, so startActivity throws
 * ActivityNotFoundException when the component is absent.
 */
package com.zenletro.ddf.dkpt.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;

/**
 * Sharing to WeChat. A single picture goes through the WeChat SDK; several pictures are handed to
 * WeChat's own share screens by Intent.
 */
public class WXShare {
    /**
     * Same app id as LoginActivity registers.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private static final int THUMB_SIZE = 150;
    private IWXAPI api;

    private WXShare(Context context) {
        api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
    }

    public static WXShare getInstance(Context context) {
        // Creates and registers a new API object on every call; no instance is cached.
        return new WXShare(context);
    }

    /**
     * scene 0:朋友圈，1：朋友
     */
    public void shareWX(int scene, Bitmap bmp) {
        WXImageObject imgObj = new WXImageObject(bmp);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The thumbnail keeps the picture's proportions, THUMB_SIZE wide.
        int thumbHeight = Math.max(1, THUMB_SIZE * bmp.getHeight() / bmp.getWidth());
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, thumbHeight, true);
        msg.setThumbImage(thumbBmp);
        // Recycled once setThumbImage has taken it; the bitmap passed in is not recycled and stays
        // with the caller.
        thumbBmp.recycle();

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "img" + System.currentTimeMillis();
        req.message = msg;
        // Only 0 selects the timeline, and any other value, not just 1, sends to a chat.
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Scales the picture to w x h first, then shares it like shareWX(scene, bmp).
     */
    public void shareWX(int scene, Bitmap bmp, int w, int h) {
        // Scaling ignores the original proportions, so w and h must match them to avoid
        // distortion; the scaled copy is not recycled here.
        Bitmap scaled = Bitmap.createScaledBitmap(bmp, w, h, true);
        shareWX(scene, scaled);
    }

    /*多图分享给微信好友*/
    public static void shareImages(Context context, ArrayList<Uri> uris) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
        intent.setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // NEW_TASK lets the activity start from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /*多图加文字分享到朋友圈*/
    public static void shareImagesH(Context context, String text, ArrayList<Uri> uris) {
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
        intent.setType("image/*");
        // The same text goes into two extras, one named Kdescription and the standard EXTRA_TEXT.
        intent.putExtra("Kdescription", text);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
