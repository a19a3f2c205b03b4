package com.garronex.voice.wxapi;

import android.content.Context;
import android.graphics.Bitmap;

import com.garronex.MyApplication;
import com.garronex.voice.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Share a web page to WeChat (chat or moments) through the WeChat SDK.
 */
public class WX {

    /** Throws IllegalStateException when WeChat is not installed. */
    public static void shareToWXSceneSession(String url, String title, String description) {
        share(url, title, description, null, SendMessageToWX.Req.WXSceneSession);
    }

    /** thumb: a Bitmap to show with the link, or null. */
    public static void shareToWXSceneTimeline(String url, String title, String description, Object thumb) {
        share(url, title, description, thumb, SendMessageToWX.Req.WXSceneTimeline);
    }

    private static void share(String url, String title, String description, Object thumb, int scene) {
        Context context = MyApplication.getContext();
        String appId = context.getString(R.string.wx_app_id);
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        if (!api.isWXAppInstalled()) {
            throw new IllegalStateException("WeChat is not installed");
        }
        api.registerApp(appId);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;
        if (thumb instanceof Bitmap) {
            message.setThumbImage((Bitmap) thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
    }
}
