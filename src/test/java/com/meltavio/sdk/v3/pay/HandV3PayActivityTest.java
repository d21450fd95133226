/*
 * Robolectric tests for the payment cashier activity that the SDK starts from gamePay. The tests
 * call the page's "fee" JavaScript bridge directly, as the loaded page would. The payment SDK
 * classes used here record the last order or request and return a result that can be set
 * beforehand. payFromGame starts a 6.0 payment and captures the launch intent, and open() builds a
 * fresh cashier from that intent. Host.Result then collects every success, failure and code the
 * game's callback receives. Orders created through the server's params endpoint, some of them
 * marked paid, decide whether an SDK answer or a cancel is reported as success or failure.
 */
package com.meltavio.sdk.v3.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonParser;
import com.kuaiqian.fusedpay.sdk.FusedPayApiFactory;
import com.meltavio.mutisdk.library.game.MultiSdkHandler;
import com.meltavio.sdk.testing.Host;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.sdk.v3.utils.Utils;
import com.unionpay.UPPayAssistEx;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class HandV3PayActivityTest {
    private StandInServer server;
    private Activity game;
    /**
     * Answers accumulate here across each whole test, so indexes into successes and failures count
     * from the test's first payment.
     */
    private Host.Result pay;
    /**
     * Kept so that open() can start another cashier for the same game payment after the previous
     * one finishes.
     */
    private Intent intent;
    private HandV3PayActivity cashier;
    private WebView webView;
    private HandV3PayActivity.WebviewJavascriptInterface fee;

    @Before
    public void payFromGame() throws Exception {
        server = Host.server();
        game = Host.game();
        Host.init(game);
        // Cleared so that the empty-order checks below cannot pass or fail because of a value left
        // from an earlier test.
        HandV3AppConfig.handPayOrder = "";
        pay = new Host.Result();
        MultiSdkHandler.getInstance().gamePay(game, "gift6", "礼包", 6.0, "CP1001", "s1", "角色", 1, 1, pay);
        // The cashier activity is not launched by Robolectric itself, so the test builds it from
        // the intent that the game activity asked to start.
        intent = shadowOf(game).getNextStartedActivity();
        open();
    }

    private void open() {
        cashier = Robolectric.buildActivity(HandV3PayActivity.class, intent).setup().get();
        webView = cashier.findViewById(Utils.getIdentifier("hand_v3_pay_wv", "id"));
        // The bridge is looked up by the name "fee" under which the activity registered it on its
        // WebView.
        fee = (HandV3PayActivity.WebviewJavascriptInterface) shadowOf(webView).getJavascriptInterface("fee");
    }

    /** An order as the cashier page creates it from its URL's parameters. */
    private String order() throws Exception {
        // Posts the same noLogin, money and product-name fields that the cashier URL carries. The
        // server answers with the new order number in its "data" field.
        Request request = new Request.Builder().url(server.baseUrl() + "api/pay/params")
                .post(new FormBody.Builder().add("noLogin", "1").add("money", "6.0").add("proName", "礼包").build()).build();
        // try-with-resources closes the response body after it has been read.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject().get("data").getAsString();
        }
    }

    /**
     * Builds the resultStatus and result pair that the Alipay payment result is read from, used
     * with PayTask.setNextResult.
     */
    private static Map<String, String> alipayAnswer(String status, String result) {
        Map<String, String> answer = new HashMap<>();
        answer.put("resultStatus", status);
        answer.put("result", result);
        return answer;
    }

    private void awaitAnswers(final int count) throws Exception {
        // The count is cumulative. For example, after one failure and one success, awaitAnswers(2)
        // returns at once, and only a third answer satisfies awaitAnswers(3).
        Host.await(() -> pay.successes.size() + pay.failures.size() >= count);
    }

    @Test
    public void alipayOrderUnpaidThenPaid() throws Exception {
        String url = shadowOf(webView).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.baseUrl() + "cashier-3/recharge?appid=1001&"));
        // Each gamePay argument must reach the page: 6.0 as money, CP1001 as object, s1 as sid.
        for (String param : new String[]{"money=6.0", "object=CP1001", "sid=s1", "noLogin=1", "proName=礼包", "headerType=pay"}) {
            assertTrue(param, url.contains("&" + param));
        }

        // This order is never marked paid, so the default Alipay result leads to a failure and
        // payResult('-1'), and no order is kept in handPayOrder.
        fee.checkOrderForm(order());
        fee.alipay("app_id=1&biz_content=unpaid");
        awaitAnswers(1);
        assertEquals("app_id=1&biz_content=unpaid", PayTask.lastOrderInfo);
        assertEquals("充值失败", pay.failures.get(0));
        assertEquals("payResult('-1')", shadowOf(webView).getLastEvaluatedJavascript());
        assertEquals("", HandV3AppConfig.handPayOrder);

        String paid = order();
        server.markOrderPaid(paid);
        // The log size is read before paying, so the new entry can be found at that index.
        int logged = server.recorded("api/log/pay").size();
        fee.checkOrderForm(paid);
        // Status 9000 with an out_trade_no equal to the paid order and 6.00 as the amount is the
        // case that counts as success.
        PayTask.setNextResult(alipayAnswer("9000",
                "{\"alipay_trade_app_pay_response\":{\"out_trade_no\":\"" + paid + "\",\"total_amount\":\"6.00\"}}"));
        fee.alipay("app_id=1&biz_content=paid");
        awaitAnswers(2);
        assertEquals(1, pay.successes.size());
        assertTrue(cashier.isFinishing());
        assertEquals("payResult('1')", shadowOf(webView).getLastEvaluatedJavascript());
        Host.await(() -> server.recorded("api/log/pay").size() > logged);
        // Alipay payments are logged with payWay "1".
        assertEquals("1", server.recorded("api/log/pay").get(logged).get("payWay"));
    }

    @Test
    public void alipayStatusesWithoutSdkOrderReachTheGame() throws Exception {
        // Each row holds the Alipay status, its result text and the failure message the game must
        // receive. Even 9000 fails here, because no order was checked with checkOrderForm.
        String[][] cases = {
                {"6001", "", "取消支付"},
                {"6002", "", "网络连接出错"},
                {"4000", "", "支付失败"},
                {"9000", "{\"alipay_trade_app_pay_response\":{\"out_trade_no\":\"x\"}}", "支付失败"},
        };
        for (int i = 0; i < cases.length; i++) {
            PayTask.setNextResult(alipayAnswer(cases[i][0], cases[i][1]));
            // The second case goes through the WAP entry to show that it reports answers the same
            // way as the app entry.
            if (i == 1) {
                fee.alipayWap("order" + i);
            } else {
                fee.alipay("order" + i);
            }
            awaitAnswers(i + 1);
            assertEquals(cases[i][0], cases[i][2], pay.failures.get(i));
            assertEquals(0, pay.lastCode);
            assertEquals("order" + i, PayTask.lastOrderInfo);
            assertEquals("payResult('-1')", shadowOf(webView).getLastEvaluatedJavascript());
        }
        assertTrue(pay.successes.isEmpty());
        // Failed payments leave the cashier open so the player can try again.
        assertFalse(cashier.isFinishing());
    }

    @Test
    public void cancelWithAndWithoutSdkOrder() throws Exception {
        // Closing with no order checked is reported as a cancel and ends the cashier.
        fee.dialogClose();
        awaitAnswers(1);
        assertEquals("取消支付", pay.failures.get(0));
        assertTrue(cashier.isFinishing());

        open();
        String paid = order();
        server.markOrderPaid(paid);
        fee.checkOrderForm(paid);
        // The back key on a checked, paid order reports success, because the server says the order
        // is paid.
        cashier.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        awaitAnswers(2);
        assertEquals(1, pay.successes.size());
        assertTrue(cashier.isFinishing());

        open();
        // The server knows no such order, so the back key reports a cancel and leaves handPayOrder
        // empty.
        fee.checkOrderForm("SO-unknown");
        cashier.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        awaitAnswers(3);
        assertEquals("取消支付", pay.failures.get(1));
        assertEquals("", HandV3AppConfig.handPayOrder);
    }

    @Test
    public void otherPageCalls() throws Exception {
        // The transaction number is passed through with mode "00". The answer that follows is a
        // cancel, and the cashier stays open.
        fee.unionPay("tn201");
        awaitAnswers(1);
        assertEquals("tn201", UPPayAssistEx.lastTn);
        assertEquals("00", UPPayAssistEx.lastMode);
        assertEquals("取消支付", pay.failures.get(0));
        assertFalse(cashier.isFinishing());

        String cashierUrl = shadowOf(webView).getLastLoadedUrl();
        // No H5 payment page has been opened yet, so rePay leaves the cashier page loaded.
        fee.rePay("");
        assertEquals(cashierUrl, shadowOf(webView).getLastLoadedUrl());
        String wechat = "https://wx.example/h5pay?prepay_id=wx201";
        fee.ipaynow(wechat);
        assertEquals(wechat, shadowOf(webView).getLastLoadedUrl());
        // Opening the WeChat H5 page records payWay "2".
        assertEquals("2", HandV3AppConfig.payWay);
        webView.loadUrl(cashierUrl);
        fee.rePay("");
        // After the page returns to the cashier, rePay reopens the last H5 payment address instead
        // of the cashier.
        assertEquals(wechat, shadowOf(webView).getLastLoadedUrl());

        fee.alipayKuaiqian("kq-info");
        String request = FusedPayApiFactory.REQUESTS.get(FusedPayApiFactory.REQUESTS.size() - 1).toString();
        // The Kuaiqian request carries platform 7 and the page's payment info unchanged.
        assertTrue(request, request.contains("platform=7, mpayInfo=kq-info"));

        fee.JumpMiniProgram("gh_game", "pages/pay", 0);
        // Jumping to the mini program starts no activity from the cashier.
        assertNull(shadowOf(cashier).getNextStartedActivity());

        // okPay(201) closes the cashier without sending the game another answer, so the counts
        // stay at one failure and no success.
        fee.okPay(201);
        assertTrue(cashier.isFinishing());
        assertEquals(1, pay.failures.size());
        assertTrue(pay.successes.isEmpty());
    }
}
