/*
 * Downloads a file with the system DownloadManager into the app's external Downloads folder and
 * reports progress and result to a HotfixDownloadFileListener. download() builds and enqueues the
 * request, registers a receiver for completion broadcasts and starts a timer that polls the
 * manager every two seconds. The poller and the receiver share downloadId, downloadManager, timer
 * and path, which download() sets, so neither may run before it. On success the listener gets the
 * local path, on failure an Exception, and in between onPrepare gets a whole percent.
 */
package com.meltavio.sdk.v3.hotfix;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class HotfixDownloadFile {

    /**
     * The receiver queries by this id instead of reading an id from the broadcast, so any
     * completion broadcast makes it look up this download's status.
     */
    private long downloadId;

    private DownloadManager downloadManager;

    /**
     * Serves both as the notification title and as the destination file name.
     */
    private String name;

    private String url;

    private HotfixDownloadFileListener listener;

    private TimerTask progressTask;

    private Timer timer;

    /**
     * Absolute destination path, set in download() before enqueueing and handed to onSuccess.
     */
    private String path;

    private Context context;

    /**
     * The name is the URL's last path segment without its query part; see getFileNameByUrl.
     */
    public HotfixDownloadFile(Context context, String url) {
        this(context, url, getFileNameByUrl(url));
    }

    public HotfixDownloadFile(Context context, String url, String name) {
        this.context = context;
        this.url = url;
        this.name = name;
    }

    /**
     * Returns this so the call can be chained before download().
     */
    public HotfixDownloadFile setListener(HotfixDownloadFileListener listener) {
        this.listener = listener;
        return this;
    }

    public void download() {
        //创建下载请求
        DownloadManager.Request request = new DownloadManager.Request(Uri
                .parse(url));

        //漫游时不允许下载
        request.setAllowedOverRoaming(false);


        //下载时，通知栏显示途中
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

        request.setTitle(name);
        request.setDescription("文件正在下载中......");

        //显示下载界面
        request.setVisibleInDownloadsUi(true);//下载显示

        //设置下载后文件存放的位置
        File destFile = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), name);
        request.setDestinationUri(Uri.fromFile(destFile));

        // Stored before enqueueing so the receiver can report it however quickly the download
        // finishes.
        path = destFile.getAbsolutePath();

        //将下载请求放入队列
        if (downloadManager == null) {
            // Fetched once and reused by later calls, by the poller and by the receiver.
            downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        }
        //开始下载
        if (downloadManager != null) {
            downloadId = downloadManager.enqueue(request);

            int percent = getDownloadPercent(downloadId);

            Log.d("======", "下载进度:" + percent);
        }


        //注册广播接收者，监听下载状态
        context.registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        startWheelRequest();
    }

    private void startWheelRequest() {
        // A second download() cancels the earlier timer before replacing it, so only one poller
        // runs per instance.
        if (progressTask != null) {
            timer.cancel();
        }

        progressTask = new TimerTask() {
            @Override
            public void run() {
                if (downloadManager != null) {
                    int percent = getDownloadPercent(downloadId);
                    Log.d("======", "下载进度:" + percent);

                    if (percent == 100) {
                        // cancel() stops later runs but not this one, so the listener below still
                        // gets onPrepare(100).
                        timer.cancel();
                    }
                    if (listener != null) {
                        listener.onPrepare(percent);
                    }
                }
            }
        };
        timer = new Timer();
        // The first run comes after 2000 ms and then every 2000 ms on the Timer's own background
        // thread, so onPrepare is not called on the main thread.
        timer.schedule(progressTask, 2000, 2000);
    }

    /**
     * 从URL中获取文件名（去掉查询参数）
     */
    private static final String getFileNameByUrl(String url) {
        // Example: "a/b/patch.dex?v=2" becomes "patch.dex?v=2" here and "patch.dex" below. A
        // string without a slash keeps its whole text, because lastIndexOf gives -1 and the start
        // becomes 0.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        if (fileName.indexOf("?") == -1) {
            // With no query part, a substring over the full length leaves the name unchanged.
            fileName = fileName.substring(0, fileName.length());
        } else {
            fileName = fileName.substring(0, fileName.indexOf("?"));
        }
        return fileName;
    }

    /**
     * 下载的广播接收者
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            /* 获取当前遍目前下载ID 的进度信息*/
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(downloadId);
            Cursor cursor = downloadManager.query(query);
            // With no row for the id nothing is reported, but the cursor is still closed below.
            if (cursor.moveToFirst()) {
                int columnIndex = cursor
                        .getColumnIndex(DownloadManager.COLUMN_STATUS);
                switch (cursor.getInt(columnIndex)) {
                    case DownloadManager.STATUS_PAUSED:
                        Log.d("======", "下载暂停");
                        break;

                    case DownloadManager.STATUS_PENDING:
                        Log.d("======", "下载延迟");
                        break;

                    case DownloadManager.STATUS_RUNNING:
                        Log.d("======", "DownloadManager正在下载" + getDownloadPercent(downloadId));
                        break;

                    case DownloadManager.STATUS_SUCCESSFUL:
                        Log.e("======", "下载完成");
                        if (listener != null) {
                            listener.onSuccess(path);
                        }

                        // Both terminal statuses cancel polling and unregister, so no later
                        // scheduled run sends onPrepare after onSuccess or onFailed.
                        timer.cancel();
                        context.unregisterReceiver(receiver);
                        break;

                    case DownloadManager.STATUS_FAILED:
                        Log.d("======", "下载失败");
                        if (listener != null) {
                            listener.onFailed(new Exception("下载失败"));
                        }

                        timer.cancel();
                        context.unregisterReceiver(receiver);
                        break;
                }
            }
            cursor.close();
        }
    };

    /**
     * Bytes so far times 100, divided by the total in integer math: 512 of 2048 bytes gives 51200
     * / 2048 = 25. The multiply is done on longs before the int cast. Returns 0 when the query
     * yields no row.
     */
    private int getDownloadPercent(long downloadId) {
        DownloadManager.Query query = new DownloadManager.Query().setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        if (c.moveToFirst()) {
            int sizeIndex = c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
            long size = c.getLong(sizeIndex);
            int totalSizeIndex = c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
            long totalSize = c.getLong(totalSizeIndex);
            // Closed before returning on both paths.
            c.close();
            return (int) (size * 100 / totalSize);
        }
        c.close();
        return 0;
    }
}
