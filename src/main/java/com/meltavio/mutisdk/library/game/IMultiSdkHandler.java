/*
 * Declares the game-facing entry points. Calls that report a result take an SdkResultCallBack,
 * while the lifecycle methods and submitRoleInfo only forward data. getGamePublishChannel is the
 * one method that returns a value.
 */
package com.meltavio.mutisdk.library.game;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

/**
 * 提供给游戏的SDK接口
 */
public interface IMultiSdkHandler {

    /**
     * Takes the game's appid and appkey as well as the callback, which the channel-level gameInit
     * does not.
     */
    void gameInit(Activity activity, String appid, String appkey, SdkResultCallBack sdkResultCallBack);

    void gameLogin(Activity activity, int screenType, SdkResultCallBack sdkResultCallBack);

    void setSwitchAccountListener(Activity activity, SdkResultCallBack sdkResultCallBack);

    void changeAcount(Activity activity, SdkResultCallBack sdkResultCallBack);

    /**
     * Has the same ten-parameter shape as the channel gamePay, though the names differ; for
     * example, this has notifyUrl and extraparams where that one has object and serverId.
     */
    void gamePay(Activity activity, String goodId, String goodName, double amount, String notifyUrl, String extraparams,
                 String productDetail, int is_sign, int is_mobile, SdkResultCallBack sdkResultCallBack);

    void setBackToGameLoginListener(Activity activity, SdkResultCallBack sdkResultCallBack);

    void showExitDialog(Activity activity, SdkResultCallBack sdkResultCallBack);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Activity activity, Intent intent);

    /**
     * Takes a raw HashMap; the example game sends the keys roleid, rolename, rolelevel, zoneid and
     * zonename.
     */
    void submitRoleInfo(HashMap info);

    void goToMarket(Activity activity, String packageName, SdkResultCallBack sdkResultCallBack);

    void gameShare(int isShareBySdk, int sharePlatform, int shareContentType, Activity activity, String title, String desc,
                   String url, String shareIconName, String imageUrl, SdkResultCallBack sdkResultCallBack);

    String getGamePublishChannel(Activity activity);

    void goToForum(Activity activity, HashMap<String, String> extraMap, SdkResultCallBack sdkResultCallBack);

    void setUserIdCardListener(Activity activity, String idCard, String name, SdkResultCallBack sdkResultCallBack);

    void goToUserIdCardInputDialog(Activity activity, HashMap<String, String> extraParam, SdkResultCallBack sdkResultCallBack);
}
