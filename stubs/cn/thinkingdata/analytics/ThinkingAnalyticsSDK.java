/* Stand-in for the ThinkingData analytics SDK: keeps what it is told (events, super properties, ids) so a run can see it. */
package cn.thinkingdata.analytics;

import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ThinkingAnalyticsSDK {
    private static final String TAG = "ThinkingAnalyticsSDK";
    private static final Map<String, ThinkingAnalyticsSDK> INSTANCES = new HashMap<>();
    private static volatile boolean trackLog;

    public enum AutoTrackEventType {
        APP_INSTALL, APP_START, APP_END, APP_VIEW_SCREEN, APP_CRASH
    }

    public final TDConfig config;
    /** Each tracked event with its properties, super properties and ids merged in. */
    public final List<JSONObject> events = Collections.synchronizedList(new ArrayList<JSONObject>());
    public final List<AutoTrackEventType> autoTrackTypes = new ArrayList<>();
    /**
     * A new random id per instance and per process, with no way to set another; the real SDK keeps
     * its distinct id across launches.
     */
    private final String distinctId = UUID.randomUUID().toString();
    private final JSONObject superProperties = new JSONObject();
    private volatile String accountId;

    private ThinkingAnalyticsSDK(TDConfig config) {
        this.config = config;
    }

    public static ThinkingAnalyticsSDK sharedInstance(TDConfig config) {
        synchronized (INSTANCES) {
            ThinkingAnalyticsSDK sdk = INSTANCES.get(config.appId);
            if (sdk == null) {
                sdk = new ThinkingAnalyticsSDK(config);
                INSTANCES.put(config.appId, sdk);
            }
            return sdk;
        }
    }

    public static ThinkingAnalyticsSDK sharedInstance(Context context, String appId) {
        return sharedInstance(TDConfig.getInstance(context, appId, null));
    }

    public static void enableTrackLog(boolean enable) {
        trackLog = enable;
    }

    public String getDistinctId() {
        return distinctId;
    }

    /** The id given by TDAnalytics.login, or null after logout. */
    public String getAccountId() {
        return accountId;
    }

    /**
     * Package-private here, unlike the real SDK's public login, so only TDAnalytics.login reaches
     * it.
     */
    void login(String id) {
        accountId = id;
    }

    public void logout() {
        accountId = null;
    }

    public void setSuperProperties(JSONObject properties) {
        synchronized (superProperties) {
            copy(properties, superProperties);
        }
    }

    public void enableAutoTrack(List<AutoTrackEventType> types) {
        synchronized (autoTrackTypes) {
            autoTrackTypes.clear();
            autoTrackTypes.addAll(types);
        }
    }

    public void track(String eventName) {
        track(eventName, null);
    }

    public void track(String eventName, JSONObject properties) {
        // No #time, #type or preset device properties are added here, though the real SDK puts
        // them on each event it sends.
        JSONObject event = new JSONObject();
        JSONObject props = new JSONObject();
        synchronized (superProperties) {
            copy(superProperties, props);
        }
        copy(properties, props);
        try {
            event.put("#event_name", eventName);
            event.put("#distinct_id", distinctId);
            event.put("#account_id", accountId);
            event.put("properties", props);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        events.add(event);
        if (trackLog) {
            Log.i(TAG, event.toString());
        }
    }

    private static void copy(JSONObject from, JSONObject to) {
        if (from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                to.put(key, from.opt(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
