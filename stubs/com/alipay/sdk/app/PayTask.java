/* Stand-in for the Alipay SDK's payment call: nothing is paid, so every payment answers "6001" (user cancelled)
   unless a test has set the next answer itself. */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** The order string of the last payV2 call, so a run can see what was asked. */
    public static volatile String lastOrderInfo;
    private static volatile Map<String, String> nextResult;

    public PayTask(Activity activity) {
    }

    /** Test only: the answer the next payV2 call returns, once; later calls answer "cancelled" again. */
    public static void setNextResult(Map<String, String> result) {
        nextResult = result;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        lastOrderInfo = orderInfo;
        Map<String, String> answer;
        synchronized (PayTask.class) {
            answer = nextResult;
            nextResult = null;
        }
        if (answer != null) {
            return new HashMap<>(answer);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户中途取消");
        return result;
    }
}
