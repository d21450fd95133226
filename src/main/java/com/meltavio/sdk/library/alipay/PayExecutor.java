/*
 * Runs an Alipay payment for an activity and handles its result on the handler's thread. pay
 * stores the activity and order string in the singleton, then calls PayTask.payV2 on a new thread,
 * since that call blocks. The result map is posted to mHandler with SDK_PAY_FLAG. handleMessage
 * wraps it in PayResult and logs the status; on success it also logs the order number from the
 * JSON result. On both success and failure it finishes the stored activity only when isClose is
 * true and none of the three online, single-only or test flags is set.
 */
package com.meltavio.sdk.library.alipay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.library.utils.ConfigController;
import com.meltavio.sdk.library.utils.DebugController;
import com.meltavio.sdk.library.utils.LogUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayExecutor {

    private static volatile PayExecutor instance;
    private static final String TAG = "PayExecutor";

    private static final int SDK_PAY_FLAG = 0;
    private String payInfo;
    private boolean isClose;
    private Activity activity;

    private PayExecutor() {

    }

    /**
     * Double-checked locking over the volatile field, so concurrent first calls create only one
     * instance.
     */
    public static PayExecutor getInstance() {
        if (instance == null) {
            synchronized (PayExecutor.class) {
                if (instance == null) {
                    instance = new PayExecutor();
                }
            }
        }
        return instance;
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that builds the
     * singleton, so handleMessage runs there.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            if(msg.what== SDK_PAY_FLAG)
            {
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultInfo = payResult.getResult();
                String resultStatus= payResult.getResultStatus();
                LogUtil.i(TAG, "handleMessage: "+resultStatus+"======"+resultInfo);
                //判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                if (TextUtils.equals(resultStatus, "9000")) {
                    //支付成功处理
                    try {

                        // Reads the nested alipay_trade_app_pay_response object from the result
                        // string; a missing key or malformed text goes to the catch and is only
                        // logged.
                        JSONObject result_al_alipay_trade_app_pay = new JSONObject(resultInfo).getJSONObject("alipay_trade_app_pay_response");
                        String out_trade_no = result_al_alipay_trade_app_pay.getString("out_trade_no");
                        String total_amount = result_al_alipay_trade_app_pay.getString("total_amount");
                        LogUtil.i(TAG, out_trade_no+"========alipay client===========");

                    } catch (JSONException e) {
                        e.printStackTrace();
                        LogUtil.i(TAG, "==支付宝客户端====json出错=============");
                    }

                    // The activity stays open when getIsOnlineGame returns 1, GAME_ISONLYSINGLE is
                    // 1, or testAlipay is set; only otherwise does isClose decide whether to
                    // finish it.
                    if(AppUtil.getIsOnlineGame(activity)==1||ConfigController.GAME_ISONLYSINGLE==1||DebugController.testAlipay)
                    {

                    }
                    else
                    {
                        if(isClose==true)
                        {
                            activity.finish();
                        }
                    }

                    Bundle bundle = new Bundle();
                    bundle.putString("userPayResult", "支付成功");
                } else {

                    //支付失败处理
                    int status = Integer.parseInt(resultStatus);

                        if(AppUtil.getIsOnlineGame(activity)==1||ConfigController.GAME_ISONLYSINGLE==1||DebugController.testAlipay)
                        {

                        }
                        else
                        {
                            if(isClose==true)
                            {
                                activity.finish();
                            }
                    }
                }
            }

        }
    };
    public void pay(Activity activity, String payInfo) {
        // The handler reads this stored activity when the result arrives, so whichever pay call
        // ran last decides which activity is checked and finished.
        this.activity = activity;
        this.payInfo = payInfo;

        LogUtil.i(TAG, "调用新版支付方式");
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the user leaves the Alipay flow, which is why it runs on a
                // separate thread; the true argument asks the SDK to show its loading indicator.
                PayTask alipay = new PayTask(activity);
                Map<String, String> result = alipay.payV2(payInfo, true);
                LogUtil.i("msp", result.toString());

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // Hands the result map to mHandler, moving result handling back to its looper
                // thread.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
