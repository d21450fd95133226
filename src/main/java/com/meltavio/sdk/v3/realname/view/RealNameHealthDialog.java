/*
 * Non-cancelable anti-addiction notice whose text depends on three flags. Not real-named, adult,
 * out of time and time left each get their own message. Only the time-up case turns the button
 * into an exit that finishes the activity and ends the process.
 */
package com.meltavio.sdk.v3.realname.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltavio.sdk.v3.utils.Utils;

/**
 * 防沉迷健康游戏提示：告诉已实名的未成年人今日剩余游戏时长（秒）。时长用完时只能退出游戏。
 */
public class RealNameHealthDialog extends Dialog {
    private final Activity mActivity;
    private final boolean mIsRealName;
    private final boolean mIsAdult;
    private final long mRemainPlayTime;

    public RealNameHealthDialog(Activity activity, boolean isRealName, boolean isAdult, long remainPlayTime) {
        super(activity, Utils.getIdentifier("MyDialog", "style"));
        this.mActivity = activity;
        this.mIsRealName = isRealName;
        this.mIsAdult = isAdult;
        this.mRemainPlayTime = remainPlayTime;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Utils.getIdentifier("hand_v3_dialog_realname_health", "layout"));
        // HealthCenter passes true, false and a remaining time of 0 or less, which always lands
        // here as time up.
        final boolean timeUp = mIsRealName && !mIsAdult && mRemainPlayTime <= 0;
        // Back and outside taps are ignored, so the button is the only way out of the dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        TextView content = findViewById(Utils.getIdentifier("hand_v3_health_content_tv", "id"));
        if (!mIsRealName) {
            content.setText("根据国家防沉迷规定，游戏用户需完成实名认证后才能进入游戏。");
        } else if (mIsAdult) {
            content.setText("您已完成实名认证，祝您游戏愉快。");
        } else if (timeUp) {
            content.setText("您已完成实名认证。根据国家防沉迷规定，您今日的游戏时间已用完，请合理安排游戏时间，注意休息。");
        } else {
            // Seconds are rounded up to whole minutes, e.g. 61 becomes (61 + 59) / 60 = 2, and 60
            // becomes 1.
            content.setText("您已完成实名认证。根据国家防沉迷规定，未成年人今日剩余游戏时间为"
                    + (mRemainPlayTime + 59) / 60 + "分钟，请合理安排游戏时间，注意休息。");
        }

        Button confirm = findViewById(Utils.getIdentifier("hand_v3_health_confirm_bt", "id"));
        confirm.setText(timeUp ? "退出游戏" : "我知道了");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (timeUp) {
                    // The activity is finished first and the process then ends, so nothing can run
                    // on after the limit.
                    mActivity.finish();
                    System.exit(0);
                }
            }
        });
    }
}
