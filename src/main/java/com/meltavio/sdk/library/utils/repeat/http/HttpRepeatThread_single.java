/*
 * Runs the same retry loop as the plain repeat thread, but also hands every reply to a Handler
 * supplied by the caller. The caller therefore sees each attempt's result, failures included,
 * while this thread decides on retries from the shared volatile isHttpOk flag. A reply with what
 * == 1 stops the loop. Any other reply is followed by a wait from waitTimeMap before the next
 * post, until repeatNum retries have been made.
 */
package com.meltavio.sdk.library.utils.repeat.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.loopj.android.http.RequestParams;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.library.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 网络重连线程
 */
public class HttpRepeatThread_single extends Thread {
    private final String TAG = "HttpRepeatThread_single";
    private String url;
    private RequestParams requestParams;
    private int repeatNum;//重连次数
    private int currentRepeatNum;//当前重连的次数
    private volatile boolean isHttpOk; //http请求是否成功过
    /**
     * Receives a copy of every reply message; it must not be null, because handleMessage calls it
     * on every reply.
     */
    private Handler handler;
    /**
     * Retry delays in milliseconds, keyed by retry count 1 to 4. For example, the second retry
     * sleeps 10000 ms and the fourth, and any later one, 60000 ms.
     */
    private static Map<Integer, Long> waitTimeMap = new HashMap<>();

    static {
        waitTimeMap.put(1, 5000L);
        waitTimeMap.put(2, 10000L);
        waitTimeMap.put(3, 30000L);
        waitTimeMap.put(4, 60000L);
    }

    public HttpRepeatThread_single(String url, RequestParams requestParams, int repeatNum, Handler handler) {
        this.url = url;
        this.requestParams = requestParams;
        this.repeatNum = repeatNum;
        this.handler = handler;
    }


    public void run() {
        super.run();

        isHttpOk = false;//还没请求，默认false
        while (!isHttpOk) {
            // The reply handler runs on the main thread, so the copy sent to the caller's handler
            // is posted from there.
            AppUtil.doAppHttpClientPost(url, requestParams, new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    // Message.obtain(msg) copies the reply because the original goes back to the
                    // message pool once handleMessage returns; the copy is sent before any checks,
                    // so the caller gets what and obj exactly as they arrived.
                    handler.sendMessage(Message.obtain(msg));
                    if (msg.what == -1) {
                        LogUtil.i(TAG, "单机支付查询结果失败1");
                        isHttpOk = false;
                    } else if (msg.what == 1) {
                        // Any reply with what == 1 ends the retries, whatever state the JSON holds
                        // and even if it fails to parse; the state branches below only log.
                        isHttpOk = true;
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            LogUtil.i(TAG, "dispatchMessage: " + msg.obj.toString());
                            int state = jsonObject.getInt("state");
                            if (state == 1) {
                                LogUtil.i(TAG, "单机支付查询结果失败2");
                            } else if (state == 0) {
                                LogUtil.i(TAG, "单机支付查询结果失败3");
                            }

                        } catch (Exception e) {
                            LogUtil.i(TAG, "单机支付查询结果失败4"+e.getMessage());
                        }
                    } else {
                        isHttpOk = false;  //该次交互失败，重试下一次请求
                        LogUtil.i(TAG, "单机支付查询结果失败5");
                    }
                }
            });

            if (!isHttpOk) {
                currentRepeatNum++;
                // For example, repeatNum 3 allows waits of 5000, 10000 and 30000 ms, and the
                // fourth failure raises the count to 4, which ends the loop after four posts.
                if (currentRepeatNum <= repeatNum) {
                    //还没有达到重试的次数，再等待一段时间
                    try {
                        Thread.sleep(waitTimeMap.get(Math.min(currentRepeatNum, 4)));
                        LogUtil.i(TAG, "当前重试的次数和等待时间:" + currentRepeatNum + "-->" + String.valueOf(waitTimeMap.get(Math.min(currentRepeatNum, 4))));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Forcing the flag true here ends the loop even though no reply succeeded.
                    isHttpOk = true;
                }
            }
        }

        LogUtil.i(TAG, "重连结束");
    }
}
