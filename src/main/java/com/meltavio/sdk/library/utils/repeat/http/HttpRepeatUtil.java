/*
 * Lazily created singleton that starts retry threads. sendRepeat starts a thread that only logs
 * replies, and sendRepeat_single starts one that also forwards each reply to the given Handler.
 */
package com.meltavio.sdk.library.utils.repeat.http;

import android.os.Handler;

import com.loopj.android.http.RequestParams;

public class HttpRepeatUtil {
    private static final String TAG = "HttpRepeatUtil";
    private volatile static HttpRepeatUtil instance;

    private HttpRepeatUtil() {
    }

    public static HttpRepeatUtil getInstance() {
        // Double-checked locking: the volatile field ensures other threads see a fully built
        // instance.
        if (instance == null) {
            synchronized (HttpRepeatUtil.class) {
                if (instance == null) {
                    instance = new HttpRepeatUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 开始http请求重连
     *
     * @param repeatNum ：重连次数
     */
    public void sendRepeat(final String url, final RequestParams requestParams, final int repeatNum) {
        // Each call starts a new thread and returns at once; nothing tracks how many are running
        // or stops them.
        HttpRepeatThread httpRepeatThread = new HttpRepeatThread(url, requestParams, repeatNum);
        httpRepeatThread.start();
    }



    public void sendRepeat_single(final String url, final RequestParams requestParams, final int repeatNum, Handler handler) {
        // The handler is passed through unchecked, and that thread sends it a message for every
        // reply.
        HttpRepeatThread_single httpRepeatThread_single = new HttpRepeatThread_single(url, requestParams, repeatNum, handler);
        httpRepeatThread_single.start();
    }

}
