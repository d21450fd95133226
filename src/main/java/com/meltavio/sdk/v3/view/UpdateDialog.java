/*
 * Asks the user to update to the given version, and downloads the package from mDownloadUrl when
 * the update button is tapped. startDownload disables the button and shows the progress bar.
 * HandV3DownloadUtils then reports progress, completion or failure through UpdateListener, and
 * each callback posts its UI work through mActivity.runOnUiThread. On finish, installApk is
 * called; a forced update keeps the dialog open and re-enables the button, while an optional one
 * dismisses. On failure, a toast is shown, the bar is hidden and the button becomes tappable again
 * so the user can retry.
 */
package com.meltavio.sdk.v3.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.v3.download.HandV3DownloadUtils;
import com.meltavio.sdk.v3.utils.Utils;

/**
 * 版本更新弹窗。强制更新时不能取消；点击更新后用 HandV3DownloadUtils 下载新包（DownloadInterceptor 报告进度），
 * 下载完成后通过 FileProvider 打开安装界面。
 */
public class UpdateDialog extends Dialog {
    private static final String TAG = "UpdateDialog";
    private final Activity mActivity;
    private final String mDownloadUrl;
    private final boolean mForcedUpdate;
    private final int mUpdateForceOrContent;
    private final String mUpdateContent;
    private final int mVersion;
    private ProgressBar mProgressBar;
    private Button mUpdateBt;

    /**
     * forcedUpdate controls cancelability and the cancel button. Only the value 0 of
     * updateForceOrContent is checked, below. version is shown in the title.
     */
    public UpdateDialog(Activity activity, String downloadUrl, boolean forcedUpdate, int updateForceOrContent, String updateContent, int version) {
        super(activity, Utils.getIdentifier("MyDialog", "style"));
        this.mActivity = activity;
        this.mDownloadUrl = downloadUrl;
        this.mForcedUpdate = forcedUpdate;
        this.mUpdateForceOrContent = updateForceOrContent;
        this.mUpdateContent = updateContent;
        this.mVersion = version;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Utils.getIdentifier("hand_v3_dialog_update", "layout"));
        // A forced update cannot be dismissed with the back key and, further down, gets no cancel
        // button; outside taps are blocked for both kinds.
        setCancelable(!mForcedUpdate);
        setCanceledOnTouchOutside(false);

        TextView title = findViewById(Utils.getIdentifier("hand_v3_update_title_tv", "id"));
        // For example, version 120 gives the title 发现新版本(120).
        title.setText("发现新版本(" + mVersion + ")");
        // 0：显示下发的更新内容；其他：只显示更新提示
        TextView content = findViewById(Utils.getIdentifier("hand_v3_update_content_tv", "id"));
        // For example, a flag of 0 with empty content on a forced update falls to the else branch
        // and shows the fixed "version too low" text instead of a blank box.
        if (mUpdateForceOrContent == 0 && !TextUtils.isEmpty(mUpdateContent)) {
            content.setText(mUpdateContent);
        } else {
            content.setText(mForcedUpdate ? "当前版本过低，请更新到最新版本后继续游戏。" : "发现新版本，是否立即更新？");
        }
        // ScrollingMovementMethod lets long content scroll inside the TextView without a
        // ScrollView.
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
        mProgressBar = findViewById(Utils.getIdentifier("hand_v3_update_pb", "id"));

        Button cancelBt = findViewById(Utils.getIdentifier("hand_v3_update_cancel_bt", "id"));
        // GONE rather than INVISIBLE, so the hidden cancel button takes up no space in the layout.
        cancelBt.setVisibility(mForcedUpdate ? View.GONE : View.VISIBLE);
        cancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mUpdateBt = findViewById(Utils.getIdentifier("hand_v3_update_bt", "id"));
        mUpdateBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownload();
            }
        });
    }

    private void startDownload() {
        MultiLogUtil.i(TAG, "download: " + mDownloadUrl);
        // Disabling the button stops a second tap from starting a parallel download while this one
        // runs.
        mUpdateBt.setEnabled(false);
        mUpdateBt.setText("下载中...");
        // The bar is reset to 0, so a retry after a failure does not start from the old progress.
        mProgressBar.setProgress(0);
        mProgressBar.setVisibility(View.VISIBLE);
        // 回调在下载线程，界面操作切回主线程
        HandV3DownloadUtils.getInstance().init(mActivity);
        HandV3DownloadUtils.getInstance().download(mDownloadUrl, new HandV3DownloadUtils.UpdateListener() {
            @Override
            public void onFinish(final String filePath) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Sets the bar to full whatever value the last onProgress reported.
                        mProgressBar.setProgress(100);
                        HandV3DownloadUtils.getInstance().installApk(filePath);
                        if (mForcedUpdate) {
                            // 强制更新时保留弹窗，取消安装后可再次更新
                            resetButton();
                        } else {
                            // An optional update closes as soon as the installer has been started.
                            dismiss();
                        }
                    }
                });
            }

            @Override
            public void onProgress(final int progress) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mProgressBar.setProgress(progress);
                    }
                });
            }

            @Override
            public void onFail(final String msg) {
                // The failure reason only goes to the log; the user sees a fixed retry message.
                MultiLogUtil.e(TAG, "download failed: " + msg);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mActivity, "下载失败，请重试", Toast.LENGTH_SHORT).show();
                        // The bar is hidden only on failure; after a finished forced update it
                        // stays visible at 100.
                        mProgressBar.setVisibility(View.GONE);
                        resetButton();
                    }
                });
            }
        });
    }

    /**
     * Restores the label and enabled state that startDownload changed; it is used after a failed
     * download and after a forced update finishes.
     */
    private void resetButton() {
        mUpdateBt.setEnabled(true);
        mUpdateBt.setText("立即更新");
    }
}
