/*
 * Defines the contract each channel implementation provides; MultiSdkInterfaceImpl holds the one
 * in use. Results come back through SdkResultCallBack, except for lifecycle forwarding,
 * submitRoleInfo and onHandEvent, which take no callback. Compared with the game-facing
 * IMultiSdkHandler, gameInit receives only a callback, goToMarket and getGamePublishChannel are
 * absent, and onHandEvent is added.
 */
package com.meltavio.mutisdk.library.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meltavio.mutisdk.library.game.SdkResultCallBack;

import java.util.HashMap;

/**
 * 渠道SDK接口,每个渠道(usesdk)实现一份
 */
public interface MultiSdkInterface {

    void gameInit(SdkResultCallBack sdkResultCallBack);

    void gameLogin(Activity activity, int selectType, SdkResultCallBack sdkResultCallBack);

    void changeAccount(Activity activity, SdkResultCallBack sdkResultCallBack);

    /**
     * Uses the same set of order values that SdkRequest_prepay turns into request fields: goods id
     * and name, money, object, server id and name, payType and noLogin.
     */
    void gamePay(Activity activity, String goodId, String goodName, double money, String object, String serverId,
                 String sname, int payType, int noLogin, SdkResultCallBack sdkResultCallBack);

    void gameShare(int isShareBySdk, int shareScene, int shareType, Activity activity, String title, String description,
                   String webPageUrl, String shareIconName, String shareIconPath, SdkResultCallBack sdkResultCallBack);

    void showExitDialog(Activity activity, SdkResultCallBack sdkResultCallBack);

    void setBackToGameLoginListener(Activity activity, SdkResultCallBack sdkResultCallBack);

    void setSwitchAccountListener(Activity activity, SdkResultCallBack sdkResultCallBack);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);

    void submitRoleInfo(HashMap hashMap);

    void onHandEvent(String eventName, Bundle onBundle);

    void setUserIdCardListener(Activity activity, String idCard, String name, SdkResultCallBack sdkResultCallBack);

    /**
     * Unlike IMultiSdkHandler's version, this takes no extra parameter map.
     */
    void goToUserIdCardInputDialog(Activity activity, SdkResultCallBack sdkResultCallBack);

    void goToForum(Activity activity, HashMap<String, String> params, SdkResultCallBack sdkResultCallBack);
}
