/*
 * Appends timestamped lines to one file in the app's internal files directory, after echoing each
 * line to logcat. The file location comes from Utils.getContext(), so until that context exists
 * lines are only logged and not stored. write2File is synchronized, so concurrent writers append
 * whole lines one after another.
 */
package com.meltavio.sdk.library.utils;

import android.content.Context;

import com.meltavio.sdk.v3.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 把日志行追加写入应用files目录下的日志文件
 */
public class LogFileUtil {
    private static final String TAG = "LogFileUtil";
    private static final String LOG_FILE_NAME = "hand_sdk_log.txt";
    private static volatile LogFileUtil instance;

    private LogFileUtil() {

    }

    public static LogFileUtil getInstance() {
        if (instance == null) {
            synchronized (LogFileUtil.class) {
                if (instance == null) {
                    instance = new LogFileUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 日志文件;Utils尚未初始化时为null
     */
    public File getLogFile() {
        // Resolved on every call, so the file becomes usable as soon as Utils has a context.
        Context context = Utils.getContext();
        if (context == null) {
            return null;
        }
        return new File(context.getFilesDir(), LOG_FILE_NAME);
    }

    /**
     * @param level 日志级别,写在行首
     */
    public synchronized void write2File(String logContent, int level) {
        LogUtil.i(TAG, logContent);
        File file = getLogFile();
        if (file == null) {
            return;
        }
        // A new formatter is built per call; the line is time, level in brackets, content and a
        // newline, so level 0 gives "... [0] content".
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date());
        String line = time + " [" + level + "] " + logContent + "\n";
        FileOutputStream fos = null;
        try {
            // true opens the file in append mode, keeping earlier lines; the file is created if it
            // is missing.
            fos = new FileOutputStream(file, true);
            fos.write(line.getBytes(StandardCharsets.UTF_8));
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
