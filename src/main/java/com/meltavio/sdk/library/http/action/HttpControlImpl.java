/*
 * Posts form parameters through a new HttpRequestHandler and reports the outcome to the caller's
 * Handler as a Message. Success sends what 1 with the response string in obj, and an error sends
 * what -1 with no payload. The lazily created singleton holds no other state.
 */
package com.meltavio.sdk.library.http.action;

import android.os.Handler;
import android.os.Message;

import com.loopj.android.http.RequestParams;
import com.meltavio.sdk.library.http.HttpCallbackListener;
import com.meltavio.sdk.library.http.HttpRequestHandler;

public class HttpControlImpl implements HttpControl {
	private static volatile HttpControlImpl instance = null;

	private HttpControlImpl() {

	}

	public static HttpControlImpl getInstance() {
		if (instance == null) {
			synchronized (HttpControlImpl.class) {
				if (instance == null) {
					instance = new HttpControlImpl();
				}
			}
		}
		return instance;
	}

	@Override
	public void post(String url, RequestParams rp, final Handler handler) {
		new HttpRequestHandler().sendHttpRequestByPost_httpclient(url, rp,
				new HttpCallbackListener() {
					@Override
					public void onFinish(String response) {
						Message msg = new Message();
						msg.what = 1;
						msg.obj = response;
						// A null handler is allowed, and the result is then dropped.
						if (handler != null) {
							handler.sendMessage(msg);
						}
					}

					@Override
					public void onError(Throwable error, String content) {
						Message msg = new Message();
						msg.what = -1;
						if (handler != null) {
							handler.sendMessage(msg);
						}
					}
				});
	}

	
}
