/*
 * Runs an Alipay payment for the view and passes the result back on the main thread. The
 * constructor registers itself with the view. alipay must be called off the main thread because
 * payV2 blocks; it then posts the result map to a main-looper Handler, which checks it with
 * AliPayCheckResultUtils and tells the view "1" or "-1".
 */
package com.meltavio.sdk.v3.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.meltavio.sdk.library.utils.LogUtil;

import java.util.Map;

public class HandV3PayPresenter implements HandV3Pay.Presenter  {

    private final int SDK_PAY_FLAG = 1 ;
    private HandV3Pay.View mView ;
    private HandV3Pay.Model mModel ;
    /**
     * Bound to the main looper so that checkAliPayResult and aliPayCallback, which touches the
     * WebView, run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    boolean result = AliPayCheckResultUtils.checkAliPayResult((Map<String , String>) msg.obj);
                    mView.aliPayCallback(result ? "1" : "-1");
                    break;
                }
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    public HandV3PayPresenter(HandV3Pay.View view , HandV3Pay.Model model) {
        this.mView = view ;
        this.mModel = model ;

        mView.setPresenter(this);
    }

    @Override
    public void alipay(final String alipay , Activity activity) {
        // 调用方已在子线程中执行，payV2 会阻塞直到支付结束
        // 构造PayTask 对象
        PayTask payTask = new PayTask(activity);
        // 调用支付接口， 获取支付结果
        Map<String, String> result = payTask.payV2(alipay , true);
        LogUtil.i("msp", result.toString());

        // The map from payV2 rides in msg.obj, and SDK_PAY_FLAG is the only what value the handler
        // acts on.
        Message msg = new Message();
        msg.what = SDK_PAY_FLAG;
        msg.obj = result;
        mHandler.sendMessage(msg);
    }



    @Override
    public void start() {

    }
}
