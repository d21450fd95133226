/*
 * Records the end of a login flow in two places: logcat under TAG, and LogFileUtil, which appends
 * a timestamped line tagged [0] to the app's log file and echoes it to logcat again. getInstance
 * builds one shared instance on its first call.
 */
package com.meltavio.sdk.library.hmdatatrace;

import android.content.Context;

import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.utils.LogFileUtil;

/**
 * 登录追踪:记录到日志和日志文件
 */
public class HmLoginTraceImpl implements IHmLoginTrace {
    private static final String TAG = "HmLoginTrace";
    private static volatile HmLoginTraceImpl instance;

    private HmLoginTraceImpl() {

    }

    public static HmLoginTraceImpl getInstance() {
        if (instance == null) {
            synchronized (HmLoginTraceImpl.class) {
                if (instance == null) {
                    instance = new HmLoginTraceImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void onAfter(Context context, String msg) {
        MultiLogUtil.i(TAG, "onAfter: " + msg);
        LogFileUtil.getInstance().write2File("login trace onAfter: " + msg, 0);
    }
}
