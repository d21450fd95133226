/* Stand-in for the Tencent ad-action SDK: keeps its settings and the actions logged so a run can see them. */
package com.qq.gdt.action;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GDTAction {
    /** Every action reported, in order, as "name {params}". */
    public static final List<String> ACTIONS = Collections.synchronizedList(new ArrayList<String>());
    public static volatile boolean anidEnable;
    public static volatile boolean started;
    public static volatile String userActionSetId;
    public static volatile String appSecretKey;
    public static volatile String channelId;
    public static volatile PrivateController privateController;

    public static void setAnidEnable(boolean enable) {
        anidEnable = enable;
    }

    public static void start() {
        started = true;
    }

    public static void init(Context context, String actionSetId, String secretKey, String channel) {
        userActionSetId = actionSetId;
        appSecretKey = secretKey;
        channelId = channel;
    }

    public static void logAction(String action) {
        ACTIONS.add(action);
    }

    public static void setPrivateController(PrivateController controller) {
        privateController = controller;
    }
}
