/*
 * Repeats an HTTP POST on a background thread until a reply with what == 1 arrives or the retry
 * budget runs out, sleeping a longer delay after each failure. Each pass of the loop in run posts
 * through AppUtil with a Handler bound to the main looper. That handler's handleMessage writes the
 * shared volatile isHttpOk flag, and the loop reads the flag to choose between retrying and
 * stopping. The JSON state in a reply with what == 1 is only logged, so such a reply ends the
 * retries whether or not its body parses.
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
public class HttpRepeatThread extends Thread {
    private final String TAG = "HttpRepeatThread";
    private String url;
    private RequestParams requestParams;
    private int repeatNum;//重连次数
    private int currentRepeatNum;//当前重连的次数
    /**
     * Written by the reply handler on the main thread and read by this thread's loop, hence
     * volatile; the loop also sets it to true itself to stop once retries are used up.
     */
    private volatile boolean isHttpOk; //http请求是否成功过
    /**
     * Delay in milliseconds before each retry, keyed by retry count. Only counts 1 to 4 have an
     * entry, so retry 3 waits 30000 ms and retry 5 and later wait as long as retry 4.
     */
    private static Map<Integer, Long> waitTimeMap = new HashMap<>();

    static {
        waitTimeMap.put(1, 5000L);
        waitTimeMap.put(2, 10000L);
        waitTimeMap.put(3, 30000L);
        waitTimeMap.put(4, 60000L);
    }

    public HttpRepeatThread(String url, RequestParams requestParams, int repeatNum) {
        this.url = url;
        this.requestParams = requestParams;
        this.repeatNum = repeatNum;
    }


    public void run() {
        // Thread.run does nothing here because no Runnable was passed in, so all the work is
        // below.
        super.run();

        isHttpOk = false;//还没请求，默认false
        while (!isHttpOk) {
            // A new main-looper Handler is built for each attempt, so handleMessage runs on the
            // main thread while this thread carries on to the check below.
            AppUtil.doAppHttpClientPost(url, requestParams, new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == -1) {
                        LogUtil.i(TAG, "交互支付失败");
                        isHttpOk = false;
                    } else if (msg.what == 1) {
                        isHttpOk = true;
                        try {
                            JSONObject jsonObject = new JSONObject(msg.obj.toString());
                            LogUtil.i(TAG, "dispatchMessage: " + msg.obj.toString());
                            int state = jsonObject.getInt("state");
                            if (state == 1) {
                                LogUtil.i(TAG, "交互支付成功");
                            } else if (state == 0) {
                                LogUtil.i(TAG, "交互支付失败");
                            }

                        } catch (Exception e) {
                            LogUtil.i(TAG, "交互支付失败");
                        }
                    } else {
                        isHttpOk = false;  //该次交互失败，重试下一次请求
                        LogUtil.i(TAG, "交互支付失败");
                    }
                }
            });

            // Reads whatever the handler has set by this point; a reply that has not yet arrived
            // does not count for this attempt.
            if (!isHttpOk) {
                currentRepeatNum++;
                // With repeatNum 2, failures raise the count to 1 (wait 5000 ms), then 2 (wait
                // 10000 ms), then 3, which exceeds 2 and ends the loop, so there are repeatNum + 1
                // posts in all; zero or a negative value allows a single post.
                if (currentRepeatNum <= repeatNum) {
                    //还没有达到重试的次数，再等待一段时间
                    try {
                        // currentRepeatNum is at least 1 here, so min(..., 4) keeps the key within
                        // the map's 1 to 4 range.
                        Thread.sleep(waitTimeMap.get(Math.min(currentRepeatNum, 4)));
                        LogUtil.i(TAG, "当前重试的次数和等待时间:" + currentRepeatNum + "-->" + String.valueOf(waitTimeMap.get(Math.min(currentRepeatNum, 4))));
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Setting the flag here is how the loop stops after the last retry, so the
                    // closing log line does not distinguish success from giving up.
                    isHttpOk = true;
                }
            }
        }

        LogUtil.i(TAG, "重连结束");
    }
}
