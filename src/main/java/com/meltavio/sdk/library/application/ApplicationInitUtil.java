/*
 * Runs the SDK's application-level setup at most once per process, guarded by a synchronized flag
 * on a lazily created singleton.
 */
package com.meltavio.sdk.library.application;

import android.app.Application;
import android.content.Context;

import com.meltavio.sdk.library.app.GameApplication;
import com.meltavio.sdk.library.config.SdkDataConfig;
import com.meltavio.sdk.library.data.event.AppUserActionMaster;
import com.meltavio.sdk.library.roleinfo.RoleInfoWorker;
import com.meltavio.sdk.library.utils.LogUtil;
import com.meltavio.sdk.v3.utils.Utils;

/**
 * 同意隐私协议后在主进程做应用级初始化(每个进程一次)
 */
public class ApplicationInitUtil {
    private static final String TAG = "ApplicationInitUtil";
    private static volatile ApplicationInitUtil instance;
    private boolean isInit = false;

    private ApplicationInitUtil() {

    }

    public static ApplicationInitUtil getInstance() {
        if (instance == null) {
            synchronized (ApplicationInitUtil.class) {
                if (instance == null) {
                    instance = new ApplicationInitUtil();
                }
            }
        }
        return instance;
    }

    public synchronized void startInit(Context context) {
        if (isInit) {
            return;
        }
        // The flag is set before the work, so a call that throws partway is not retried by later
        // calls.
        isInit = true;
        // Every component below receives the application context, even when startInit is called
        // with an Activity.
        Context appContext = context.getApplicationContext();
        LogUtil.i(TAG, "startInit");
        Utils.init(appContext);
        // 宿主的Application不是GameApplication时,配置和三方统计在这里初始化
        if (GameApplication.getContext() == null) {
            SdkDataConfig.getInstance().init(appContext);
            // AppUserActionMaster needs an Application; any other application-context type skips
            // it.
            if (appContext instanceof Application) {
                AppUserActionMaster.getInstance().init((Application) appContext);
            }
        }
        // RoleInfoWorker is initialised on both paths.
        RoleInfoWorker.getInstance().init(appContext);
    }
}
