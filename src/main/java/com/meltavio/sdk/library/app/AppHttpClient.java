/*
 * Sends form POST requests through one shared AsyncHttpClient and reports each outcome to a
 * caller-supplied Handler as a Message. All four methods use the same callback shape: success
 * sends what=1 with the response body, failure sends what=-1 with no object. They differ only in
 * how the URL is built: post and postdata prefix the path through getAbsoluteUrl, while
 * postAbsoluterUrl and loginpost send the given URL unchanged. loginpost also logs the failure
 * body.
 */
package com.meltavio.sdk.library.app;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.meltavio.mutisdk.library.game.SdkUrls;
import com.meltavio.sdk.library.config.DebugUrl;
import com.meltavio.sdk.library.utils.LogUtil;

public class AppHttpClient
{
    /**
     * Single client shared by every call, so its settings and connection handling apply to all
     * requests.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    public static void post(String urlString, RequestParams params, Handler handler)
    {
        // The handler may be null; the request still runs and its result is dropped.
        client.post(getAbsoluteUrl(urlString), params, new AsyncHttpResponseHandler(){

            public void onSuccess(String content)
            {
                super.onSuccess(content);
                Message msg = new Message();
                msg.what = 1;
                // Null content becomes an empty string, so receivers of what=1 can treat obj as a
                // non-null String.
                msg.obj = ((content == null) ? "" : content);
                if (handler != null)
                    handler.sendMessage(msg);

            }

            public void onFailure(Throwable error, String content)
            {
                super.onFailure(error, content);
                Message msg = new Message();
                // Failure messages carry no obj, so receivers must not read it when what is -1.
                msg.what = -1;
                if (handler != null)
                    handler.sendMessage(msg);

            }
        });
    }



    public static void postAbsoluterUrl(final String url, RequestParams params, Handler handler)
    {
        client.post(url, params, new AsyncHttpResponseHandler(){


            public void onSuccess(String content)
            {
                super.onSuccess(content);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = ((content == null) ? "" : content);
                if (handler != null)
                    handler.sendMessage(msg);

            }

            public void onFailure(Throwable error, String content)
            {
                super.onFailure(error, content);
                Message msg = new Message();
                msg.what = -1;
                if (handler != null)
                    handler.sendMessage(msg);

            }
        });
    }
    
    /**
     * When DebugUrl.getUrl() is null or empty, the fixed default host is used; otherwise the base
     * comes from SdkUrls.getBaseUrl(), not from the debug URL itself. relativeUrl is appended with
     * no separator, so the slash between the two must already be part of one of them.
     */
    private static String getAbsoluteUrl(String relativeUrl)
    {
        return (TextUtils.isEmpty(DebugUrl.getUrl()) ? "https://app.sdkserver.example" : SdkUrls.getBaseUrl()) + relativeUrl;
    }
    
    
    
    public static void loginpost(String urlString, RequestParams params, Handler handler)
    {
        // Uses urlString exactly as given, unlike post, so callers must pass a complete URL.
        client.post(urlString, params, new AsyncHttpResponseHandler(){

            public void onSuccess(String content)
            {
                super.onSuccess(content);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = ((content == null) ? "" : content);
                if (handler != null)
                    handler.sendMessage(msg);

            }

            public void onFailure(Throwable error, String content)
            {
                super.onFailure(error, content);
                Message msg = new Message();
                msg.what = -1;
                if (handler != null)
                    handler.sendMessage(msg);
                
                LogUtil.i("Apphttpclient","onFailure: "+content);

            }
        });
    }

    public static void postdata(final String url, RequestParams params, Handler handler)
    {
        // Same URL handling as post: the url argument is treated as relative and prefixed by
        // getAbsoluteUrl.
        client.post(getAbsoluteUrl(url), params, new AsyncHttpResponseHandler(){


            public void onSuccess(String content)
            {
                super.onSuccess(content);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = ((content == null) ? "" : content);
                if (handler != null)
                    handler.sendMessage(msg);

            }

            public void onFailure(Throwable error, String content)
            {
                super.onFailure(error, content);
                Message msg = new Message();
                msg.what = -1;
                if (handler != null)
                    handler.sendMessage(msg);

            }
        });
    }

}
