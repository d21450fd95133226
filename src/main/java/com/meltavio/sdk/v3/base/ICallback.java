/*
 * Async result callback: success carries data of type T, fail carries a message.
 */
package com.meltavio.sdk.v3.base;

public interface ICallback<T> {
    void success(T data);

    void fail(String msg);
}
