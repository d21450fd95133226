/*
 * TapTap channel adapter for MultiSdkInterface: the constructor reads channel keys from a bundled
 * properties file. Init, login, payment, account switch and exit are forwarded to the HandV3Sdk
 * singleton, and changeAccount first clears the stored token and logs out of TapTap. Lifecycle and
 * most other calls only log, and goToUserIdCardInputDialog answers at once with a fixed result.
 * Private helpers build an under-age block dialog and a server login check; on success, that check
 * stores the token and user id in several shared places before calling back.
 */
package com.meltavio.mutisdk.library.api.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.api.comm.ChannelCommonApi;
import com.meltavio.mutisdk.library.api.comm.ResultMiLoginBody;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.SdkCache;
import com.meltavio.sdk.v3.common.HandV3Sdk;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.sdk.v3.library.network.CommonNetworkApi;
import com.meltavio.sdk.v3.library.network.beans.BaseResponse;
import com.meltavio.sdk.v3.library.network.observer.BaseObserver;
import com.taptap.sdk.login.TapTapLogin;

import java.util.HashMap;
import java.util.Properties;

/**
 * taptap渠道
 */
public class HTapTapSdk implements MultiSdkInterface {
    /**
     * Channel keys from the properties file; they keep these initial values if the file can't be
     * read.
     */
    String clientid = "";
    String clienttoken = "";
    /**
     * Activity given at construction, held for the object's lifetime and used for init and the
     * hint dialog.
     */
    private Activity initActivity;
    private static final String TAG = "HandMutilSDK";

    public HTapTapSdk(Activity activity){
        this.initActivity = activity;
        MultiLogUtil.i(TAG,"--------------TapTapSdk-------------");
        // Reads the file through AppUtil_OuterAccess with this activity; a null result shows a
        // long toast and returns early.
        Properties pro = AppUtil_OuterAccess.readPropertites(initActivity,"config/SDK43.properties");
        if (pro == null) {
            Toast.makeText(initActivity, "配置文件有误，请重进游戏" , Toast.LENGTH_LONG).show();
            return;
        }
        // A missing key becomes "none" rather than null.
        clientid = pro.getProperty("clientid", "none");
        clienttoken = pro.getProperty("clienttoken", "none");

    }

    @Override
    public void gameInit(SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG,"--------------gameInit-------------");
        // Init uses the stored construction activity, not one passed in by the caller.
        HandV3Sdk.getInstance().gameInit(initActivity,sdkResultCallBack);
    }

    @Override
    public void setSwitchAccountListener(Activity activity, SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG,"--------------setSwitchAccountListener-------------");

    }
    @Override
    public void gameLogin(Activity activty, int loginType, SdkResultCallBack loginSdkResultCallBack) {
        MultiLogUtil.i(TAG,"--------------gameLogin-------------");

        // Login is delegated whole, with loginType passed through unchanged.
        HandV3Sdk.getInstance().gameLogin(activty,loginType,loginSdkResultCallBack);
    }

    void handNorealname(){
        // Style, layout and view ids are looked up by resource name in the activity's package, so
        // these names must match the bundled resources.
        final Dialog exitDialog = new Dialog(initActivity, AppUtil_OuterAccess.getIdByName("hand_WaitProgressDialog", "style",initActivity.getPackageName(),initActivity));
        View contentView = LayoutInflater.from(initActivity).inflate(AppUtil_OuterAccess.getIdByName("hand_ysdk_layout_hint","layout",initActivity.getPackageName(),initActivity), null);
        Button mBtSubmit = contentView.findViewById(AppUtil_OuterAccess.getIdByName("id_layout_hintgot_true","id",initActivity.getPackageName(),initActivity));
        mBtSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button finishes the activity and then ends the process with System.exit(0).
                initActivity.finish();
                System.exit(0);
                exitDialog.dismiss();
            }
        });

        TextView hintText = contentView.findViewById(AppUtil_OuterAccess.getIdByName("hintText","id",initActivity.getPackageName(),initActivity));
        TextView hintTitle = contentView.findViewById(AppUtil_OuterAccess.getIdByName("hintTitle","id",initActivity.getPackageName(),initActivity));
        // Back and outside touches can't cancel the dialog, and the key listener below also
        // consumes the search key, so within the dialog only the button closes it.
        exitDialog.setCancelable(false);
        exitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH) return true;
                else return false;
            }
        });
        exitDialog.setCanceledOnTouchOutside(false);
        exitDialog.setContentView(contentView);
        exitDialog.show();

        // Texts are set after show(); the views already belong to the shown content view, so they
        // update in place.
        hintTitle.setText("温馨提示");
        hintText.setText("您的身份信息未能符合成年人标准，无法进行游戏体验！");
    }


    @Override
    public void gamePay(Activity activity, String goodId, String goodName, double money, String extrasParams, String serverId, String serverName, int payType, int noLogin, SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG,"--------------gamePay-------------");
        HandV3Sdk.getInstance().gamePay(activity,goodId,goodName,money,extrasParams,serverId,serverName,payType,noLogin,sdkResultCallBack);

    }

    @Override
    public void changeAccount(Activity activity, SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG,"--------------changeAccount-------------");
        // The saved token is overwritten and TapTap logged out before HandV3Sdk performs the
        // account switch.
        AppUtil_OuterAccess.setToken(activity,"");
        TapTapLogin.logout();
        HandV3Sdk.getInstance().changeAccount(activity,sdkResultCallBack);

    }

    @Override
    public void setBackToGameLoginListener(Activity activity, SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG,"--------------setBackToGameLoginListener-------------");


    }

    @Override
    public void showExitDialog(Activity activity, SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG,"--------------showExitDialog-------------");
        // Exit handling, including whether to finish, is left to HandV3Sdk.
        HandV3Sdk.getInstance().showExitDialog(activity,sdkResultCallBack);
    }

    @Override
    public void onStart(Activity activity) {
        // Lifecycle hooks here only log; nothing is forwarded to HandV3Sdk.
        MultiLogUtil.i(TAG,"--------------onStart-------------");

    }

    @Override
    public void onRestart(Activity activity) {
        MultiLogUtil.i(TAG,"--------------onRestart-------------");

    }

    @Override
    public void onResume(Activity activity) {
        MultiLogUtil.i(TAG,"--------------onResume-------------");

    }

    @Override
    public void onPause(Activity activity) {
        MultiLogUtil.i(TAG,"--------------onPause-------------");

    }

    @Override
    public void onStop(Activity activity) {
        MultiLogUtil.i(TAG,"--------------onStop-------------");

    }

    @Override
    public void onDestroy(Activity activity) {
        MultiLogUtil.i(TAG,"--------------onDestroy-------------");

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {
        MultiLogUtil.i(TAG,"--------------onActivityResult-------------");
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        MultiLogUtil.i(TAG,"--------------onNewIntent-------------");

    }

    @Override
    public void submitRoleInfo(HashMap hashMap) {
        MultiLogUtil.i(TAG,"--------------submitRoleInfo-------------");

    }

    @Override
    public void gameShare(int isShareBySdk, int shareScene, int shareType, Activity activity, String title, String description, String webPageUrl, String shareIconName, String shareIconPath, SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG,"--------------gameShare-------------");

    }

    /**
     * goToForum and onHandEvent are empty and do not even log.
     */
    @Override
    public void goToForum(Activity activity, HashMap<String, String> hashMap, SdkResultCallBack sdkResultCallBack) {

    }

    @Override
    public void onHandEvent(String eventName, Bundle bundle) {

    }

    @Override
    public void goToUserIdCardInputDialog(Activity activity, final SdkResultCallBack sdkResultCallBack) {
        MultiLogUtil.i(TAG,"-----实名状态-----");
        Bundle bundle = new Bundle();
        // Calls onSuccess synchronously with type 1, status 1 and age 20, without showing any
        // dialog; a null callback throws NullPointerException.
        bundle.putInt("type", 1);
        bundle.putInt("status", 1);
        bundle.putInt("age",20);
        sdkResultCallBack.onSuccess(bundle);

    }


    @Override
    public void setUserIdCardListener(Activity activity, String idCard, String name, SdkResultCallBack sdkResultCallBack) {
    }
    /**
     * 登录验证
     */
    private void doLoginVerify(final Activity activity, String name,String openid ,final SdkResultCallBack loginSdkResultCallBack){
        HashMap<String, String> param = new HashMap<>();
        param.put("appid", AppUtil_OuterAccess.getHmAppid(activity));
        param.put("channelid", AppUtil_OuterAccess.getChannelId(activity));
        param.put("deviceid", AppUtil.getNewDeviceId(activity));
        // deviceid and new_deviceId carry the same value from AppUtil.getNewDeviceId.
        param.put("new_deviceId", AppUtil.getNewDeviceId(activity));
        param.put("name",name);
        param.put("openid",openid);
        // checkUser runs through CommonNetworkApi's applySchedulers with a BaseObserver, so the
        // result arrives in onSuccess or onFailure below.
        CommonNetworkApi.getService(ChannelCommonApi.class)
                .checkUser(param)
                .compose(CommonNetworkApi.getInstance().applySchedulers(new BaseObserver<BaseResponse<ResultMiLoginBody>>() {
                    @Override
                    public void onSuccess(BaseResponse<ResultMiLoginBody> response) {
                        MultiLogUtil.i(TAG,"登陆成功===: " + response.toString());
                        // Only errCode 1 counts as success; any other code is logged and calls
                        // neither onSuccess nor onFailture, so the caller gets no answer.
                        if(response.errCode==1){
                            Bundle bundle = new Bundle();
                            bundle.putString("appid", response.data.getAppid());
                            bundle.putString("token", response.data.getToken());
                            bundle.putString("userid", response.data.getUserid());
                            // The token and user id go to four stores before onSuccess: the token
                            // through AppUtil_OuterAccess, the user id through AppUtil and
                            // SdkCache, and both into HandV3AppConfig's static fields.
                            AppUtil_OuterAccess.setToken(activity, response.data.getToken());
                            AppUtil.setUserid(activity, response.data.getUserid());
                            SdkCache.getInstance().setUserId(response.data.getUserid());
                            HandV3AppConfig.sUserId = response.data.getUserid();
                            HandV3AppConfig.sToken = response.data.getToken();

                            loginSdkResultCallBack.onSuccess(bundle);
                        }
                    }



                    @Override
                    public void onFailure(Throwable e) {
                        MultiLogUtil.i(TAG,"登录失败===: "+e.getMessage());
                        // Failures reported by the observer become code 0 with a fixed message;
                        // the exception text goes only to the log.
                        loginSdkResultCallBack.onFailture(0, "登录失败");
                    }
                }));
    }

    private void channelLoginFail(Activity context, String msg) {
        // Forwards the message to the login trace's onAfter with the given activity.
        AppUtil_OuterAccess.getHmLoginTrace().onAfter(context,msg);
    }

}
