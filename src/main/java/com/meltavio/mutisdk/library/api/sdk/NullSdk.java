/*
 * Stands in for a channel SDK when none is usable: initialization and login report failure.
 * gameInit writes a log-file entry, shows a long Toast and calls onFailture with code 0. gameLogin
 * repeats the Toast and the failure without logging. Both Toasts use the activity stored at
 * construction, not any activity passed in. showExitDialog is the only other method with
 * behaviour, and every remaining method has an empty body.
 */
package com.meltavio.mutisdk.library.api.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.library.utils.LogFileUtil;

import java.util.HashMap;

/**
 * @Description 空sdk,初始化和登陆都返回失败,其他功能为空实现
 */
public class NullSdk implements MultiSdkInterface{


    private static final String TAG = "NullSdk";
    /**
     * Used only as the Toast context in gameInit and gameLogin.
     */
    private Activity initActivity;

    public NullSdk(Activity activity) {
        initActivity = activity;
    }

    @Override
    public void gameInit(SdkResultCallBack sdkResultCallBack) {
        //记录日志并提示初始化失败
        LogFileUtil.getInstance().write2File("NullSdk-初始化失败,请退出重进", 0);
        Toast.makeText(initActivity, "NullSdk-初始化失败,请退出重进", Toast.LENGTH_LONG).show();
        // The callback is dereferenced unconditionally, so a null callback throws
        // NullPointerException; error code 0 is passed with the message.
        sdkResultCallBack.onFailture(0,"NullSdk-初始化失败,请退出重进");
    }

    @Override
    public void gameLogin(Activity activity, int selectType,SdkResultCallBack sdkResultCallBack) {
        //提示初始化失败
        Toast.makeText(initActivity, "NullSdk-初始化失败,请退出重进", Toast.LENGTH_LONG).show();
        // Login fails the same way as init, with code 0 and the same message, but without a
        // log-file entry; the activity argument and selectType are ignored.
        sdkResultCallBack.onFailture(0,"NullSdk-初始化失败,请退出重进");
    }

    @Override
    public void changeAccount(Activity activity, SdkResultCallBack sdkResultCallBack) {
      //初始化失败没有登陆流程,不需要切换账号
    }

    /**
     * The callback is never invoked, so a caller awaiting a payment result receives none.
     */
    @Override
    public void gamePay(Activity activity, String goodId, String goodName, double money, String object, String sid, String sname, int payType, int noLogin, SdkResultCallBack sdkResultCallBack) {
        //初始化失败没有登陆流程,不需要充值
    }

    @Override
    public void gameShare(int isShareBySdk, int shareScene, int shareType, Activity activity, String title, String description, String webPageUrl, String shareIconName, String shareIconPath, SdkResultCallBack sdkResultCallBack) {

    }

    @Override
    public void showExitDialog(Activity activity,SdkResultCallBack sdkResultCallBack) {
        // Finishes the activity directly instead of showing a dialog. The callback is not called,
        // and a null activity makes this a no-op.
        if(activity != null){
            activity.finish();
        }
    }

    @Override
    public void setBackToGameLoginListener(Activity activity, SdkResultCallBack sdkResultCallBack) {

    }

    @Override
    public void setSwitchAccountListener(Activity activity, SdkResultCallBack sdkResultCallBack) {

    }

    @Override
    public void onStart(Activity activity) {

    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onStop(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void submitRoleInfo(HashMap hashMap) {
    }

    @Override
    public void onHandEvent(String eventName,Bundle onBundle) {
        
    }

    @Override
    public void setUserIdCardListener(Activity activity, String idCard, String name, SdkResultCallBack sdkResultCallBack) {

    }

    @Override
    public void goToUserIdCardInputDialog(Activity activity, SdkResultCallBack sdkResultCallBack) {

    }

    @Override
    public void goToForum(Activity activity, HashMap<String, String> params, SdkResultCallBack sdkResultCallBack) {

    }
}
