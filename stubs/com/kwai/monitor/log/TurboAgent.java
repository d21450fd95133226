/* Stand-in for the Kuaishou monitor SDK: keeps its config and the events reported so a run can see them. */
package com.kwai.monitor.log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TurboAgent {
    /** Every event reported, in order. */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());
    public static volatile TurboConfig config;

    public static void init(TurboConfig turboConfig) {
        config = turboConfig;
    }

    public static void onAppActive() {
        EVENTS.add("app_active");
    }

    public static void onRegister() {
        EVENTS.add("register");
    }

    public static void onPay(double amount) {
        EVENTS.add("pay " + amount);
    }
}
