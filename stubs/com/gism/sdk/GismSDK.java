/* Stand-in for the Alibaba Huichuan (Gism) SDK: keeps its config and the events reported so a run can see them. */
package com.gism.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GismSDK {
    /** Every event reported, in order; the launch is recorded as "launch". */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());
    public static volatile GismConfig config;

    public static void init(GismConfig gismConfig) {
        config = gismConfig;
    }

    public static void onLaunchApp() {
        EVENTS.add("launch");
    }

    public static void onEvent(GismEventBuilder.Event event) {
        EVENTS.add(event.toString());
    }
}
