/*
 * Contract for posting RequestParams to a url, with the outcome delivered to an Android Handler.
 */
package com.meltavio.sdk.library.http.action;

import android.os.Handler;

import com.loopj.android.http.RequestParams;

public interface HttpControl {

    void post(String url, RequestParams rp, Handler handler);
}
