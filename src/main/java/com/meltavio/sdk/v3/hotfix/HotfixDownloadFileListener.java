/*
 * Callbacks for one file download: onPrepare with a percentage, onSuccess with the saved path,
 * onFailed with the error.
 */
package com.meltavio.sdk.v3.hotfix;

/**
 * 下载回调:完成(文件路径)、失败、进度(百分比)
 */
public interface HotfixDownloadFileListener {

    void onSuccess(String path);

    void onFailed(Throwable throwable);

    void onPrepare(int percent);
}
