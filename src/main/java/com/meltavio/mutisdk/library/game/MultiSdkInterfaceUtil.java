/*
 * Chooses the channel SDK for the game. It saves the given app id and key into stored settings
 * when either is missing, reads the configured channel number and logs it with the app id. It then
 * registers the matching instance, built by MultiSdkReflUtil, with MultiSdkInterfaceImpl, where
 * MultiSdkHandler later fetches it.
 */
package com.meltavio.mutisdk.library.game;

import android.app.Activity;
import android.text.TextUtils;

import com.meltavio.mutisdk.library.api.MultiSdkInterfaceImpl;
import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.reflect.MultiSdkReflUtil;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.LogFileUtil;

public class MultiSdkInterfaceUtil {
    private static final String TAG = "MultiSdkInterfaceUtil";

    public static void setMultiSdkInterface(Activity activity, String hmappid, String hmappkey) {
        /** APPID或APPKEY未保存时写入传入的值 */
        if(TextUtils.isEmpty(AppUtil_OuterAccess.getHmAppid(activity)) || TextUtils.isEmpty(AppUtil_OuterAccess.getHmAppKey(activity))){
            AppUtil_OuterAccess.setHmAppid(activity, hmappid);
            AppUtil_OuterAccess.setHmAppKey(activity, hmappkey);
        }
        int useSdk = AppUtil_OuterAccess.getGameUseSdk(activity);
        MultiLogUtil.i(TAG, "useSdk：" + useSdk);
        LogFileUtil.getInstance().write2File("sdk渠道:"+useSdk,0);
        LogFileUtil.getInstance().write2File("hmappid:"+AppUtil_OuterAccess.getHmAppid(activity),0);
        // gameInit and meltavioInit read this registration, so this call must come before them.
        MultiSdkInterfaceImpl.getInstance().setMultiSdkInterface(MultiSdkReflUtil.getMultiSdkInstance(useSdk, activity));
    }

}
