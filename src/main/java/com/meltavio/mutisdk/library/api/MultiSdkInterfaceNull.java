/*
 * Fallback MultiSdkInterface whose methods do almost nothing: gameInit only writes a log line,
 * gameLogin only shows a toast, and showExitDialog only finishes the activity. All other calls are
 * empty. None of its methods invokes the supplied SdkResultCallBack, so callers waiting on a
 * result never hear back.
 */
package com.meltavio.mutisdk.library.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.sdk.library.utils.LogFileUtil;

import java.util.HashMap;

public class MultiSdkInterfaceNull implements MultiSdkInterface {
    @Override
    public void gameInit(SdkResultCallBack sdkResultCallBack) {
        LogFileUtil.getInstance().write2File("MultiSdkInterfaceNull   gameInit", 0);
    }

    /**
     * Left empty, like the lifecycle, share, forum, role and ID-card methods below.
     */
    @Override
    public void setSwitchAccountListener(Activity activity, SdkResultCallBack sdkResultCallBack) {

    }

    @Override
    public void gameLogin(final Activity activity,int selectType, SdkResultCallBack sdkResultCallBack) {
        if(activity!=null){
            // runOnUiThread lets the toast show even when login is called from a worker thread;
            // with a null activity nothing happens at all.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity,"当前上下文为空",Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Payment does nothing, so a purchase made through this class never completes or fails back to
     * the caller.
     */
    @Override
    public void gamePay(Activity activity, String goodId, String goodName, double money, String object, String serverId, String sname, int payType, int noLogin, SdkResultCallBack sdkResultCallBack) {

    }

    @Override
    public void changeAccount(Activity activity, SdkResultCallBack sdkResultCallBack) {

    }

    @Override
    public void setBackToGameLoginListener(Activity activity, SdkResultCallBack sdkResultCallBack) {

    }

    @Override
    public void showExitDialog(Activity activity, SdkResultCallBack sdkResultCallBack) {
        // Finishes only the given activity, at once and with no dialog; a null activity is
        // ignored.
        if(activity!=null)activity.finish();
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
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent intent) {

    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    @Override
    public void submitRoleInfo(HashMap hashMap) {

    }

    @Override
    public void gameShare(int isShareBySdk, int shareScene, int shareType, Activity activity, String title, String description, String webPageUrl, String shareIconName, String shareIconPath, SdkResultCallBack sdkResultCallBack) {

    }

    @Override
    public void goToForum(Activity activity, HashMap<String, String> hashMap, SdkResultCallBack sdkResultCallBack) {

    }

    @Override
    public void onHandEvent(String eventName, Bundle bundle) {

    }

    /**
     * Reports no identity status at all, unlike HTapTapSdk, which answers at once with fixed
     * values.
     */
    @Override
    public void goToUserIdCardInputDialog(Activity activity, final SdkResultCallBack sdkResultCallBack) {

    }

    @Override
    public void setUserIdCardListener(Activity activity, String idCard, String name, SdkResultCallBack sdkResultCallBack) {

    }
}
