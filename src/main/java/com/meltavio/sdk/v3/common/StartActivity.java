/*
 * Launch activity that checks the READ_PHONE_STATE permission, then runs meltavioInit and
 * finishes. Depending on the stored first-run flag and whether a cached channel app id is present,
 * it initialises at once, shows a prompt, or requests the permission directly. Either answer to
 * the request, or declining the prompt, sets the flag to true.
 */
package com.meltavio.sdk.v3.common;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.meltavio.mutisdk.library.game.MultiSdkHandler;
import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.dialog.Permission_dialog;
import com.meltavio.sdk.library.storage.CacheHandler;
import com.meltavio.sdk.library.utils.AppUtil;

/**
 * 启动页
 * 申请读取手机状态权限
 */

public class StartActivity extends Activity {

    private static final String TAG = "StartActivity";
    /**
     * Built with this activity when the field is initialised; only the prompt branch uses it.
     */
    final Permission_dialog.Builder builder = new Permission_dialog.Builder(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MultiLogUtil.e(TAG, "检查是否已有权限");
        boolean isFirst = AppUtil.getIsFirst(this);
        //判断是否有读取手机状态权限
        if (ContextCompat.checkSelfPermission(StartActivity.this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // With the flag true, initialisation goes ahead without asking, even though the
            // permission is still missing.
            if (isFirst) {
                //初始化SDK
                MultiSdkHandler.getInstance().meltavioInit();
                finish();
            } else if (!TextUtils.isEmpty(CacheHandler.getInstance().getBaiduAppId())) {//百度渠道包，没有权限
                builder.setTitle("温馨提示");
                builder.setMessage("");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        // Request code 100 matches the check in onRequestPermissionsResult.
                        ActivityCompat.requestPermissions(StartActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, 100);
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // Declining sets the flag, so later launches skip this prompt and
                        // initialise straight away.
                        AppUtil.setIsFirst(StartActivity.this, true);
                        MultiSdkHandler.getInstance().meltavioInit();
                        dialog.dismiss();
                        finish();
                    }
                });
                builder.create().show();
            } else {
                //没有权限，申请读取手机状态权限
                ActivityCompat.requestPermissions(StartActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, 100);
            }
        } else {
            //已有权限，初始化SDK
            MultiLogUtil.e(TAG, "已有权限");
            MultiSdkHandler.getInstance().meltavioInit();
            finish();
            return;
        }

    }

    //权限申请结果返回
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Initialises whether the permission was granted or denied; grantResults is not read.
        if (requestCode == 100) {
            AppUtil.setIsFirst(this, true);
            MultiSdkHandler.getInstance().meltavioInit();
            finish();
        }
    }
}
