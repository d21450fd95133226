/*
 * Adapts the MultiSdkInterface contract to HandV3Sdk. Each account, payment, exit and
 * identity-card call is handed to the object returned by HandV3Sdk.getInstance(), with its
 * arguments and callback unchanged, so success and failure reach the caller only through that
 * object. The activity given to the constructor is kept and used only by gameInit; every other
 * forwarded call passes the activity it receives. Of the lifecycle hooks, only onDestroy forwards.
 * The rest, along with onActivityResult, onNewIntent and submitRoleInfo, just write a log line.
 */
package com.meltavio.mutisdk.library.api.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.v3.common.HandV3Sdk;

import java.util.HashMap;

/**
 * @Description 将mutisdk接口转发给HandV3Sdk
 */
public class MeltaVioSdk implements MultiSdkInterface{

    private static final String TAG = "MeltaVioSdk";
    /**
     * Activity captured at construction. gameInit takes no activity parameter, so this one is
     * supplied to HandV3Sdk instead.
     */
    private Activity initActivity;

    public MeltaVioSdk(Activity activity) {
        initActivity = activity;
    }

    @Override
    public void gameInit(final SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG,"-------gameInit---------");
        // Forwards the stored activity rather than one from the caller, so initialization is tied
        // to whichever activity built this adapter.
        HandV3Sdk.getInstance().gameInit(initActivity,sdkResultCallBack );
    }

    @Override
    public void gameLogin(final Activity activity, int selectType, final SdkResultCallBack loginListener) {
        // selectType is forwarded untouched; this class gives it no meaning of its own.
        MultiLogUtil.i(TAG,"-------gameLogin--已热更--");

        // 用户登陆
        HandV3Sdk.getInstance().gameLogin(activity, selectType , loginListener);
    }

    @Override
    public void changeAccount(final Activity activity, final SdkResultCallBack changeAccountListener) {
        MultiLogUtil.i(TAG,"-------changeAccount---------");

        HandV3Sdk.getInstance().changeAccount(activity, changeAccountListener);
    }

    @Override
    public void setBackToGameLoginListener(Activity activity, final SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG,"-------setBackToGameLoginListener---------");

        // Registers the listener with HandV3Sdk; this class keeps no reference to it.
        HandV3Sdk.getInstance().setBackToGameLoginListener(activity, sdkResultCallBack);
    }

    @Override
    public void setSwitchAccountListener(Activity activity, final SdkResultCallBack changeAccount) {
        MultiLogUtil.i(TAG,"-------setSwitchAccountListener---------");
        HandV3Sdk.getInstance().setSwitchAccountListener(activity, changeAccount);
    }

    /**
     * Unlike its neighbours, payment writes no log line. All ten values, including money as a
     * double and the payType and noLogin flags, are passed in the same order to HandV3Sdk.gamePay.
     */
    @Override
    public void gamePay(final Activity activity, String goodId, String goodName, double money, String object, String serverId, String sname, int payType, int noLogin, final SdkResultCallBack payListener) {
        // 支付
        HandV3Sdk.getInstance().gamePay(activity,goodId, goodName, money, object, serverId,sname, payType, noLogin, payListener);
    }

    @Override
    public void gameShare(int isShareBySdk, int shareScene, int shareType, Activity activity, String title, String description, String webPageUrl, String shareIconName, String shareIconPath, final SdkResultCallBack sdkResultCallBack) {

    }

    @Override
    public void showExitDialog(final Activity activity,final SdkResultCallBack logoutListener) {
        MultiLogUtil.i(TAG,"-------showExitDialog---------");

        HandV3Sdk.getInstance().showExitDialog(activity, logoutListener);
    }

    @Override
    public void onStart(Activity activity) {
        // Start, restart, resume, pause and stop are logged but not forwarded, so HandV3Sdk
        // receives none of these lifecycle events.
        MultiLogUtil.i(TAG,"-------onStart---------");

    }

    @Override
    public void onRestart(Activity activity) {
        MultiLogUtil.i(TAG,"-------onRestart---------");

    }

    @Override
    public void onResume(Activity activity) {
        MultiLogUtil.i(TAG,"-------onResume---------");

    }

    @Override
    public void onPause(Activity activity) {
        MultiLogUtil.i(TAG,"-------onPause---------");

    }

    @Override
    public void onStop(Activity activity) {
        MultiLogUtil.i(TAG,"-------onStop---------");

    }

    @Override
    public void onDestroy(Activity activity) {
        MultiLogUtil.i(TAG,"-------onDestroy---------");
        // The only lifecycle event passed on to HandV3Sdk.
        HandV3Sdk.getInstance().onDestroy(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Only a fixed marker is logged; requestCode, resultCode and data are neither read nor
        // forwarded.
        MultiLogUtil.i(TAG,"-------onActivityResult---------");
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        MultiLogUtil.i(TAG,"-------onNewIntent---------");
    }

    @Override
    public void submitRoleInfo(HashMap hashMap) {
        // The role map is not read; only a fixed marker is logged.
        MultiLogUtil.i(TAG,"-------submitRoleInfo---------");
    }

    @Override
    public void onHandEvent(String eventName,Bundle onBundle) {
    }

    @Override
    public void setUserIdCardListener(Activity activity, String idCard, String name, SdkResultCallBack sdkResultCallBack) {
        // The card number and name go to HandV3Sdk unmodified; no check is made on them here.
        HandV3Sdk.getInstance().setUserIdCardListener(activity,idCard,name,sdkResultCallBack);
    }

    @Override
    public void goToUserIdCardInputDialog(Activity activity, SdkResultCallBack sdkResultCallBack) {
        HandV3Sdk.getInstance().goToUserIdCardInputDialog(activity,sdkResultCallBack);
    }

    @Override
    public void goToForum(Activity activity, HashMap<String, String> params ,SdkResultCallBack sdkResultCallBack) {

    }
}
