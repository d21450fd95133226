/*
 * Uploads the whole log file written by LogFileUtil as one form post. setApplication must run
 * before logSwitch. logSwitch checks the upload switch, reads the file through readLog, and posts
 * appid, device id and the log text to the collect endpoint. The result arrives on a main-thread
 * Handler and is only logged.
 */
package com.meltavio.sdk.library.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.loopj.android.http.RequestParams;
import com.meltavio.mutisdk.library.game.SdkUrls;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 测试模式下把LogFileUtil记录的日志上报到服务器
 */
public class LogServerUtil {
    private static final String TAG = "LogServerUtil";
    private static volatile LogServerUtil instance;
    /**
     * Null until setApplication runs; logSwitch treats null as upload off.
     */
    private Context context;

    private LogServerUtil() {

    }

    public static LogServerUtil getInstance() {
        if (instance == null) {
            synchronized (LogServerUtil.class) {
                if (instance == null) {
                    instance = new LogServerUtil();
                }
            }
        }
        return instance;
    }

    public void setApplication(Context context) {
        this.context = context;
    }

    /**
     * 日志上报开关(AppUtil.getIsDoOpenLogUpload)为1时上报日志文件
     */
    public void logSwitch() {
        if (context == null || AppUtil.getIsDoOpenLogUpload(context) != 1) {
            LogUtil.i(TAG, "log upload off");
            return;
        }
        String log = readLog();
        // Missing, unreadable or empty files give "", and then nothing is sent.
        if (log.length() == 0) {
            return;
        }
        RequestParams rp = new RequestParams();
        rp.put("appid", AppUtil.getAppid(context));
        rp.put("deviceid", AppUtil.getNewDeviceId(context));
        rp.put("log", log);
        AppUtil.doAppHttpClientPost(SdkUrls.BASE_URL + "/api/collect/sdkLog", rp, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // A what value of 1 counts as success; any other value is logged as failure.
                LogUtil.i(TAG, msg.what == 1 ? "日志上报成功" : "日志上报失败");
            }
        });
    }

    private String readLog() {
        File file = LogFileUtil.getInstance().getLogFile();
        // Uses LogFileUtil's path, so reader and writer agree on the file.
        if (file == null || !file.exists()) {
            return "";
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // The buffer is sized to the file length at this moment; only the bytes actually read
            // are decoded as UTF-8.
            byte[] buffer = new byte[(int) file.length()];
            int read = fis.read(buffer);
            return read > 0 ? new String(buffer, 0, read, StandardCharsets.UTF_8) : "";
        } catch (IOException e) {
            e.printStackTrace();
            // IOExceptions are printed and turned into "", so logSwitch skips the upload.
            return "";
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
