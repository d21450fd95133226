/*
 * getDeviceIds answers synchronously on the calling thread, so the callback has already run by the
 * time it returns.
 */
package com.meltavio.sdk.library.deviceid;

import android.content.Context;

import com.meltavio.mutisdk.library.utils.MultiLogUtil;

/**
 * 联盟设备ID(OAID)获取。本包未集成设备ID厂商SDK,只能回报不支持,由调用方改用androidId
 */
public class MiitHelper {
    private static final String TAG = "MiitHelper";
    private final AppIdsUpdater appIdsUpdater;

    public MiitHelper(AppIdsUpdater callback) {
        this.appIdsUpdater = callback;
    }

    public void getDeviceIds(Context context) {
        MultiLogUtil.i(TAG, "OAID not supported in this build");
        // With a null callback the call only logs.
        if (appIdsUpdater != null) {
            appIdsUpdater.OnIdsAvalid(false, "");
        }
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(boolean isSupport, String oaid);
    }
}
