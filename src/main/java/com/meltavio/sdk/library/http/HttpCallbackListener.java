/*
 * Result callback for HttpRequestHandler: onFinish receives the body, onError the failure and
 * body.
 */
package com.meltavio.sdk.library.http;

public interface HttpCallbackListener {

    void onFinish(String response);

    void onError(Throwable error, String content);
}
