package com.meltavio.sdk.v3.base;

public interface ICallback<T> {
    void success(T callback);

    void fail(String msg);
}
