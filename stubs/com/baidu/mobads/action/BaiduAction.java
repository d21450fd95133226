/* Stand-in for the Baidu ad-action SDK: keeps its settings and the actions logged so a run can see them. */
package com.baidu.mobads.action;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduAction {
    /** Every action reported, in order, as "type {json}". */
    public static final List<String> ACTIONS = Collections.synchronizedList(new ArrayList<String>());
    public static volatile boolean miitDisabled;
    public static volatile boolean clipEnabled;
    public static volatile boolean printLog;
    public static volatile long appId;
    public static volatile String appKey;
    public static volatile int activateIntervalDays;
    public static volatile int privacyStatus;
    public static volatile String oaid;

    public static void disenableMiit(boolean disable) {
        miitDisabled = disable;
    }

    public static void enableClip(boolean enable) {
        clipEnabled = enable;
    }

    public static void setPrintLog(boolean print) {
        printLog = print;
    }

    /**
     * The context is ignored and nothing is started or sent, whereas the real SDK begins its own
     * reporting from here.
     */
    public static void init(Context context, long id, String key) {
        appId = id;
        appKey = key;
    }

    public static void setActivateInterval(Context context, int days) {
        activateIntervalDays = days;
    }

    public static void setPrivacyStatus(int status) {
        privacyStatus = status;
    }

    public static void setOaid(String id) {
        oaid = id;
    }

    public static void logAction(String type, JSONObject data) {
        ACTIONS.add(type + " " + data);
    }
}
