/* Stand-in for the Toutiao app-log SDK: keeps its config, user id and events so a run can see them. */
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AppLog {
    /** Every event reported, in order, as "name {params}". */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());
    public static volatile InitConfig config;
    public static volatile String userUniqueId;
    public static volatile boolean encryptAndCompress;

    public static void setEncryptAndCompress(boolean enable) {
        encryptAndCompress = enable;
    }

    public static void init(Context context, InitConfig initConfig, Activity activity) {
        config = initConfig;
    }

    public static String getSdkVersion() {
        return "stand-in";
    }

    public static void setUserUniqueID(String id) {
        userUniqueId = id;
    }

    /** Records one event for the game report helper; the configured logger sees it when logging is on. */
    public static void record(String event) {
        EVENTS.add(event);
        InitConfig c = config;
        if (c != null && c.logEnable && c.logger != null) {
            c.logger.log(event, null);
        }
    }
}
