/*
 * Unlike most request beans here it does not extend BaseRequest; it holds two Strings that are
 * null by default.
 */
package com.meltavio.sdk.v3.bean.request;

/**
 * 查询订单状态
 */
public class RequestCheckOrderBody {
    private String changeOrderId;
    private String source;

    public void setChangeOrderId(String changeOrderId) {
        this.changeOrderId = changeOrderId;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
