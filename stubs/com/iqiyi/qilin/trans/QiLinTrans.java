/* Stand-in for the iQiyi conversion SDK: keeps its settings and the conversions uploaded so a run can see them. */
package com.iqiyi.qilin.trans;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class QiLinTrans {
    /** Every conversion uploaded, in order, as "type" or "type {json}". */
    public static final List<String> TRANS = Collections.synchronizedList(new ArrayList<String>());
    public static volatile TransParam.LogLevel logLevel;
    public static volatile boolean debug;
    public static volatile String appId;
    public static volatile String channel;
    public static volatile String deviceId;
    public static volatile int resumeCount;

    public static void setDebug(TransParam.LogLevel level, boolean isDebug, String tag) {
        logLevel = level;
        debug = isDebug;
    }

    public static void init(Context context, String id, String channelId, String unionDeviceId) {
        appId = id;
        channel = channelId;
        deviceId = unionDeviceId;
    }

    public static void uploadTrans(String type) {
        TRANS.add(type);
    }

    public static void uploadTrans(String type, JSONObject data) {
        TRANS.add(type + " " + data);
    }

    public static void onResume() {
        resumeCount++;
    }
}
