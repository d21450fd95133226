/*
 * Sends form posts through one shared async client and hands each outcome to an
 * HttpCallbackListener, turning a null success body into an empty string.
 */
package com.meltavio.sdk.library.http;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.meltavio.sdk.library.utils.LogUtil;

/**
 * 通过AsyncHttpClient发送POST请求,结果回调HttpCallbackListener
 */
public class HttpRequestHandler {
    private static final String TAG = "HttpRequestHandler";
    /**
     * Static, so every HttpRequestHandler instance posts through this one client.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    public void sendHttpRequestByPost_httpclient(String url, RequestParams rp, final HttpCallbackListener listener) {
        LogUtil.i(TAG, "post: " + url);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(String content) {
                // A null listener is allowed; the response is then dropped.
                super.onSuccess(content);
                if (listener != null) {
                    // Listeners get "" rather than null, so onFinish can call String methods on it
                    // directly.
                    listener.onFinish(content == null ? "" : content);
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                LogUtil.i(TAG, "onFailure: " + content);
                if (listener != null) {
                    listener.onError(error, content);
                }
            }
        });
    }
}
