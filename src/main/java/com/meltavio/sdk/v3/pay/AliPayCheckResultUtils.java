/*
 * Turns the raw result map from the Alipay SDK into a success flag and reports failures. A status
 * of "9000" with a response object that carries out_trade_no and total_amount records the status
 * in HandV3AppConfig, closes the pay activity through handPayClose and returns true. Any other
 * status, or a 9000 whose result JSON cannot be read, picks a message by status code, sends it
 * through HandV3Sdk.sCallback.onFail and returns false.
 */
package com.meltavio.sdk.v3.pay;

import android.text.TextUtils;

import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.alipay.PayResult;
import com.meltavio.sdk.v3.common.HandV3Sdk;
import com.meltavio.sdk.v3.config.HandV3AppConfig;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AliPayCheckResultUtils {

    /**
     *  支付宝返回的结果单独检查并返回
     */
    public static boolean checkAliPayResult(final Map<String , String> rawResult) {
        PayResult payResult = new PayResult(rawResult);
        /**
         * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
         */
        String resultInfo = payResult.getResult();// 同步返回需要验证的信息
        String resultStatus = payResult.getResultStatus();
        // 判断resultStatus 为9000则代表支付成功
        MultiLogUtil.e("=======" , "checkAliPayResult: " + resultInfo);
        if (TextUtils.equals(resultStatus, "9000")) {
            HandV3AppConfig.isResultStatus = "9000";
            // 该笔订单是否真实支付成功 ，需要依赖服务端的异步通知
            try {
                // If resultInfo is not JSON, or lacks the response object or either key,
                // JSONException skips the return. Control then falls into the failure branch
                // below, where 9000 matches no case and the message stays "支付失败".
                JSONObject jsonObject = new JSONObject(resultInfo);
                JSONObject payResponse = jsonObject.getJSONObject("alipay_trade_app_pay_response");
                // 校验返回结果中包含订单号和金额，缺失时按失败处理
                payResponse.getString("out_trade_no");
                payResponse.getString("total_amount");

                HandV3PayActivity.handPayClose();
                return true ;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
        String failMsg = "支付失败";
        if (TextUtils.equals(resultStatus, "5000")) {
            failMsg = "支付重复请求";
        } else if (TextUtils.equals(resultStatus, "6001")) {
            failMsg = "取消支付";
        } else if (TextUtils.equals(resultStatus, "6002")) {
            failMsg = "网络连接出错";
        } else if (TextUtils.equals(resultStatus, "6004")) {
            failMsg = "支付可能出错，支付结果以服务器端为准";
        } else if (TextUtils.equals(resultStatus, "4000")) {
            failMsg = "支付失败";
        }
        HandV3Sdk.sCallback.onFail(HandV3Sdk.CALL_PAY_TYPE , failMsg);
        return false ;
    }
}
