/*
 * MVP contract for the pay page: the view takes a presenter and receives the Alipay result string,
 * the presenter starts and runs Alipay for an Activity, and the model declares no methods.
 */
package com.meltavio.sdk.v3.pay;

import android.app.Activity;

/**
 * HandV3PayActivity 的 MVP 契约
 */
public class HandV3Pay {

    public interface View {
        void setPresenter(Presenter presenter);

        void aliPayCallback(String callback);
    }

    public interface Presenter {
        void start();

        void alipay(String alipay, Activity activity);
    }

    /**
     * 收银台页面自己下单与查询，支付页不经 Model 发请求。
     */
    public interface Model {
    }
}
