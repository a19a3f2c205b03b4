/*
 * Shares a web page to WeChat, to a chat or to moments, through the WeChat SDK. Both public
 * methods call share, which builds the same page message and differs only in the scene value. The
 * app id is read from resources on every call, and a fresh IWXAPI is created, checked and
 * registered each time.
 */
package com.garronex.voice.wxapi;

import android.content.Context;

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
        // Sends to a chat; the exception comes from share's install check.
        share(url, title, description, SendMessageToWX.Req.WXSceneSession);
    }

    /** thumb is not used: the only caller passes null. */
    public static void shareToWXSceneTimeline(String url, String title, String description, Object thumb) {
        share(url, title, description, SendMessageToWX.Req.WXSceneTimeline);
    }

    private static void share(String url, String title, String description, int scene) {
        Context context = MyApplication.getContext();
        String appId = context.getString(R.string.wx_app_id);
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        // The check comes before registerApp, so without WeChat nothing is registered or sent and
        // the caller gets the exception.
        if (!api.isWXAppInstalled()) {
            throw new IllegalStateException("WeChat is not installed");
        }
        api.registerApp(appId);
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The tag is the prefix plus the current milliseconds, so two shares in the same
        // millisecond carry the same tag.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
    }
}
