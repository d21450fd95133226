/*
 * Shows an exit confirmation built from named resources, with the title and message set in code.
 * Either button dismisses the dialog and then reports to the ICallBack: confirm calls onSuccess(0,
 * ...) and cancel calls onFail(0, ...). HandV3ExitAffirmDialog keeps this behaviour and changes
 * only the texts.
 */
package com.meltavio.sdk.v3.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltavio.sdk.v3.result.ICallBack;
import com.meltavio.sdk.v3.utils.Utils;

/**
 * 退出游戏确认框：确定回调 onSuccess，取消回调 onFail。
 */
public class HandV3ExitDialog extends Dialog {
    private ICallBack<String> mListener;

    public HandV3ExitDialog(Context context) {
        // The cancel rules are set in onCreate rather than here, so they apply once the dialog is
        // first shown.
        super(context, Utils.getIdentifier("MyDialog", "style"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Utils.getIdentifier("hand_v3_dialog_exit", "layout"));
        // The back key and outside taps are both blocked, so the user can leave only through the
        // two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(Utils.getIdentifier("hand_v3_exit_title_tv", "id"))).setText("退出游戏");
        ((TextView) findViewById(Utils.getIdentifier("hand_v3_exit_content_tv", "id"))).setText("确定要退出游戏吗？");
        findViewById(Utils.getIdentifier("hand_v3_exit_confirm_bt", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Both handlers call mListener directly, so setListener has to be called before
                // the user can tap either button.
                mListener.onSuccess(0, "退出");
            }
        });
        findViewById(Utils.getIdentifier("hand_v3_exit_cancel_bt", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mListener.onFail(0, "取消");
            }
        });
    }

    public void setListener(ICallBack<String> listener) {
        this.mListener = listener;
    }
}
