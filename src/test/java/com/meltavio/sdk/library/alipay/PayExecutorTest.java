/*
 * PayExecutor.pay should hand the order string to PayTask and report the outcome under the log tag
 * PayExecutor. The first payment gets a prepared 9000 result carrying out_trade_no T900, and the
 * log names that order. The second payment has no prepared result and logs status 6001.
 */
package com.meltavio.sdk.library.alipay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.meltavio.sdk.testing.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PayExecutorTest {

    /**
     * Polls the logs under tag PayExecutor for an exact message, so each wait stops at one
     * specific outcome.
     */
    private static void awaitLog(final String message) throws Exception {
        Host.await(() -> {
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PayExecutor")) {
                if (item.msg.equals(message)) {
                    return true;
                }
            }
            return false;
        });
    }

    @Test
    public void payRunsPayTaskAndHandlesTheResult() throws Exception {
        Activity game = Host.game();
        Map<String, String> paid = new HashMap<>();
        paid.put("resultStatus", "9000");
        paid.put("result", "{\"alipay_trade_app_pay_response\":{\"out_trade_no\":\"T900\",\"total_amount\":\"6.00\"}}");
        PayTask.setNextResult(paid);
        PayExecutor.getInstance().pay(game, "app_id=1&biz_content=T900");
        awaitLog("T900========alipay client===========");
        assertEquals("app_id=1&biz_content=T900", PayTask.lastOrderInfo);

        // No result is prepared for this call, and the handler logs 6001 for it.
        PayExecutor.getInstance().pay(game, "app_id=1&biz_content=T901");
        awaitLog("handleMessage: 6001======");
        assertEquals("app_id=1&biz_content=T901", PayTask.lastOrderInfo);
        // Neither outcome finishes the game activity.
        assertFalse(game.isFinishing());
    }
}
