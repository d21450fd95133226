package com.meltavio.sdk.library.worker;

import android.app.Activity;
import android.text.TextUtils;

import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.library.utils.AppUtil;

import java.util.HashMap;

/**
 * 分享任务
 */

public class ShareWorker {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to every
     * thread.
     */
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
        // TextUtils.isEmpty treats null and "" alike, so execute returns at once when getWxid
        // yields either.
        if (TextUtils.isEmpty(wxid)) return;
    }
}
