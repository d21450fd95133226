/*
 * Shares a web page or an image to WeChat through its open SDK and reports through the callback
 * whether the request reached the WeChat app. execute looks up the app id, builds a media message
 * for the chosen type, adds a thumbnail from a drawable named by shareIconName, and sends it to
 * the chosen scene. A singleton holds no state between calls.
 */
package com.meltavio.sdk.library.worker;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.library.utils.AppUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

/**
 * 分享任务
 */

public class ShareWorker {
    private volatile static ShareWorker instance;

    private ShareWorker() {
    }

    public static ShareWorker getInstance() {
        if (instance == null) {
            synchronized (ShareWorker.class) {
                if (instance == null) {
                    instance = new ShareWorker();
                }
            }
        }
        return instance;
    }

    public void execute(
            int isShareBySdk,
            int shareScene,
            int shareType,
            final Activity mActivity,
            String title,
            String description,
            String webPageUrl,
            String shareIconName,//分享缩略图名称
            String shareIconPath,
            final HashMap<String, String> extraInfo,
            final SdkResultCallBack sdkResultCallBack
    ) {
        String wxid = AppUtil.getWxid(mActivity);
        // With no app id the method returns without calling the callback, so the caller gets
        // neither success nor failure.
        if (TextUtils.isEmpty(wxid)) return;
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, wxid);
        // The image object is built on every call but used only when shareType is not 0; any value
        // other than 0 shares the file at shareIconPath.
        WXImageObject image = new WXImageObject();
        image.setImagePath(shareIconPath);
        // shareType 0 分享网页, 1 分享图片
        WXMediaMessage message = new WXMediaMessage(shareType == 0 ? new WXWebpageObject(webPageUrl) : image);
        message.title = title;
        message.description = description;
        // The thumbnail comes from a drawable resource found by name in the app's own package, not
        // from shareIconPath.
        message.setThumbImage(BitmapFactory.decodeResource(mActivity.getResources(), AppUtil.getIdByName(shareIconName, "drawable", mActivity.getPackageName(), mActivity)));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = message;
        // shareScene 0 会话, 1 朋友圈, 2 收藏
        req.scene = shareScene;
        // true means the request was handed to WeChat, not that the user finished sharing; success
        // sends an empty Bundle, and failure reports code 0.
        if (api.sendReq(req)) {
            sdkResultCallBack.onSuccess(new Bundle());
        } else {
            sdkResultCallBack.onFailture(0, "分享失败，请确认已安装最新版微信");
        }
    }
}
