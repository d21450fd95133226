/* Stand-in for the ThinkingData analytics SDK's default-instance entry: init picks the instance, login sets its account id. */
package cn.thinkingdata.analytics;

public class TDAnalytics {
    private static volatile ThinkingAnalyticsSDK instance;

    public static void init(TDConfig config) {
        instance = ThinkingAnalyticsSDK.sharedInstance(config);
    }

    public static void login(String accountId) {
        ThinkingAnalyticsSDK sdk = instance;
        if (sdk != null) {
            sdk.login(accountId);
        }
    }
}
