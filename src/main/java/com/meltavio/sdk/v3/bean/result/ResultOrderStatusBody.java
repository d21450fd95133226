/*
 * orderStatus is a nullable Integer and isUpload an int defaulting to 0, so check orderStatus for
 * null before unboxing.
 */
package com.meltavio.sdk.v3.bean.result;

/**
 * 订单状态
 */
public class ResultOrderStatusBody {
    private Integer orderStatus;
    private int isUpload;

    public Integer getOrderStatus() {
        return orderStatus;
    }

    public int getIsUpload() {
        return isUpload;
    }
}
