/*
 * Two int flags, isAct and isCoupons, each reading 0 when never assigned; toString prints both.
 */
package com.meltavio.sdk.v3.bean.result;

/**
 * 公告与优惠券开关
 */
public class ResultNoticeParamsBody {
    private int isAct;
    private int isCoupons;

    public int getIsAct() {
        return isAct;
    }

    public int getIsCoupons() {
        return isCoupons;
    }

    @Override
    public String toString() {
        return "ResultNoticeParamsBody{" +
                "isAct=" + isAct +
                ", isCoupons=" + isCoupons +
                '}';
    }
}
