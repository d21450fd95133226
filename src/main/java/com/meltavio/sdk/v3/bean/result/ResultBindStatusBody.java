/*
 * Without a setter, isBind reads 0 unless reflection fills it.
 */
package com.meltavio.sdk.v3.bean.result;

/**
 * 手机绑定状态
 */
public class ResultBindStatusBody {
    private int isBind;

    public int getIsBind() {
        return isBind;
    }
}
