/*
 * Downloads an update APK with FileDownloader into the external "update" directory and opens the
 * system installer once it is complete. A copy downloaded the same day is reused instead of
 * fetched again. downNewApk records the target directory and file name, then calls dialog. dialog
 * checks for an existing copy, builds a Handler that relays download callbacks, and starts the
 * task. Progress reaches the HotfixDownloadFileListener as onPrepare through that Handler, and
 * errors go straight to onFailed.
 */
package com.meltavio.sdk.v3.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.meltavio.sdk.library.crash.DateUtil;
import com.meltavio.sdk.v3.hotfix.HotfixDownloadFileListener;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HnadCheckUpdate extends Thread {
    private HotfixDownloadFileListener listener;
    private final String TAG = "=====";
    private Context mContext;
    private String mDownPath, mDownApkName;
    private Handler mHandler;

    public HnadCheckUpdate(Context context) {
        mContext = context;
    }

    /**
     * The listener is stored before the context check, but on a null context the method only logs
     * and returns, and the listener is never called.
     */
    public void downNewApk(String updateUrl, HotfixDownloadFileListener listener) {
        this.listener = listener;
        //获得apk名称
        String array[] = updateUrl.split("/");
        // The last URL segment becomes the APK name, so ".../v2/game.apk" saves as "game.apk".
        String fileName = array[array.length - 1];
        if (mContext == null) {
            Log.e(TAG, "Error:mContext is null");
            return;
        }
        // File normalizes away the trailing separator, so mDownPath has none and the code below
        // adds "/" itself.
        String filePath = new File(mContext.getExternalFilesDir("update").getAbsolutePath() + File.separator).getAbsolutePath();
        mDownPath = filePath;
        mDownApkName = fileName;
        dialog(updateUrl);
    }

    private void dialog(String updateUrl) {
        File filePath = new File(mDownPath);
        File fileApk = new File(mDownPath + "/" + mDownApkName);
        Log.d(TAG, "fileApk:" + fileApk.toString());

        // The existing copy counts as fresh only when its modification day, formatted as
        // yyyy-MM-dd, equals the text DateUtil.getToday returns. Otherwise it is deleted and
        // downloaded again.
        if (fileApk.exists()) {

            long currentTime = fileApk.lastModified();//获取文件最后修改时间
            Date date = new Date(currentTime);//时间戳转正常时间
            SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd");//设置时间格式
            String time = sdformat.format(date);//输出获取的时间
            Log.d(TAG, "fileApk.time: " + time);
            String theDate = DateUtil.getToday();//获取当前时间
            Log.d(TAG, "fileApk.theDate: " + theDate);
            if (time.equals(theDate)) {
                Log.d(TAG, "同一天");
                //同一天安装
                installApk(mDownPath + "/" + mDownApkName);
                return;
            } else {
                //不同一天删除并重新下载
                fileApk.delete();
            }

        }
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        //新建Handler处理下载回调
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // 处理下载进度消息
                switch (msg.what) {

                    // Message codes: 1 carries progress, 2 is sent on completion, and 3 is sent
                    // when the task is pending. Only 1 and 3 are handled here.
                    case 1:
                        int soFarBytes = msg.getData().getInt("soFarBytes", 0);
                        int totalBytes = msg.getData().getInt("totalBytes", 0);
                        // For example, 512 of 2048 bytes gives 25.0. With totalBytes 0, 0/0 is NaN
                        // and casts to 0, while a positive count over 0 is infinity and casts to
                        // Integer.MAX_VALUE.
                        float progress = ((float) soFarBytes / (float) totalBytes) * 100;
                        Log.e(TAG, "pending:接受更新值:  soFarBytes=" + soFarBytes + "   totalBytes=" + totalBytes + "   progress=" + progress);
                        listener.onPrepare((int) progress);
                        break;
                    case 3:
                        Log.e(TAG, "mHandler:显示对话框");
                        break;
                }
                // Returning false lets the Handler's own handleMessage also run, and its default
                // does nothing.
                return false;
            }
        });

        //初始化
        FileDownloader.setup(mContext);
        // setPath takes the full file path, not a directory, so the file lands exactly where the
        // same-day check above looks for it.
        FileDownloader.getImpl().create(updateUrl).setPath(mDownPath + "/" + mDownApkName).setListener(
                new FileDownloadListener() {
                    //等待，已经进入下载队列
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        Log.e(TAG, "pending:显示对话框");
                        Message msg = Message.obtain();
                        msg.what = 3;
                        mHandler.sendMessage(msg);
                    }

                    //更新进度
                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        Bundle bundle = new Bundle();
                        Log.e(TAG, "progress:发生更新值");
                        bundle.putInt("soFarBytes", soFarBytes);
                        bundle.putInt("totalBytes", totalBytes);
                        Message msg = Message.obtain();
                        msg.setData(bundle);
                        msg.what = 1;
                        mHandler.sendMessage(msg);
                    }

                    //完成整个文件的下载
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        Log.e(TAG, "completed:下载完成");
                        Message msg = Message.obtain();
                        msg.what = 2;
                        mHandler.sendMessage(msg);
                        // The listener gets no completion call; the installer is started directly
                        // with the downloaded file.
                        installApk(mDownPath + "/" + mDownApkName);

                    }


                    //暂停下载
                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        Log.e(TAG, "FileDownloader paused");
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        Log.e(TAG, "FileDownloader error: " + e);
                        // Errors bypass mHandler and reach the listener on whatever thread
                        // FileDownloader uses for callbacks.
                        listener.onFailed(e);
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        Log.e(TAG, "FileDownloader warn");
                    }

                    @Override
                    protected void connected(BaseDownloadTask task, String etag, boolean isContinue, int soFarBytes, int totalBytes) {
                        Log.e(TAG, "FileDownloader connected" + isContinue);
                        super.connected(task, etag, isContinue, soFarBytes, totalBytes);
                    }

                    @Override
                    protected void retry(final BaseDownloadTask task, final Throwable ex, final int retryingTimes, final int soFarBytes) {
                        super.retry(task, ex, retryingTimes, soFarBytes);
                        Log.e(TAG, "FileDownloader retry");
                    }
                }
        ).start();
    }


    /**
     * Follows the same steps as HandV3DownloadUtils.installApk, using this object's context for
     * the FileProvider lookup and startActivity.
     */
    public void installApk(String apkPath) {
        Log.e(TAG, "installApk: " + apkPath);
        Intent i = new Intent(Intent.ACTION_VIEW);
        File apkFile = new File(apkPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
            //参数2:清单文件中provider节点里面的authorities ; 参数3:共享的文件
            i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apkFile);
            i.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            i.setDataAndType(Uri.fromFile(apkFile),
                    "application/vnd.android.package-archive");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(i);
        Log.e(TAG, "installApk: finish");
    }
}
