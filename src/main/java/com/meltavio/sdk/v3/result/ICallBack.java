package com.meltavio.sdk.v3.result;

/**
 * Result callback in which both success and failure carry an int type alongside the data or
 * message.
 */
public interface ICallBack<T> {
    void onSuccess(int type, T data);

    void onFail(int type, String failMsg);
}
