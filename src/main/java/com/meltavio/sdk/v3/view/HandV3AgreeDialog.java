/*
 * Shows the privacy prompt with its text loaded from a named string resource, and reports the
 * user's choice through an ICallBack<String> whose codes are 1 for agree and 0 for disagree. The
 * listener is read when a button is tapped, so setListener may be called before or after show.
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
 * 登录前未勾选协议时弹出：同意 -> onSuccess，不同意 -> onFail，两者都关闭弹框
 */
public class HandV3AgreeDialog extends Dialog {

    private ICallBack<String> mListener;

    public HandV3AgreeDialog(Context context) {
        super(context, Utils.getIdentifier("MyDialog", "style"));
        // Taps outside do not close the dialog. setCancelable is left at its default, so the back
        // key still can, and closing that way calls neither callback.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Utils.getIdentifier("hand_v3_dialog_agree_privacy", "layout"));
        TextView description = findViewById(Utils.getIdentifier("tv_agree_privacy_description", "id"));
        description.setText(Utils.getString(Utils.getIdentifier("hand_v3_privacy_agree_content", "string")));
        findViewById(Utils.getIdentifier("tv_agree", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so a callback that opens
                // another dialog does not stack it on this one.
                dismiss();
                // A missing listener only skips the callback; the dialog still closes.
                if (mListener != null) {
                    mListener.onSuccess(1, "agree");
                }
            }
        });
        findViewById(Utils.getIdentifier("tv_disagree", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.onFail(0, "disagree");
                }
            }
        });
    }

    public void setListener(ICallBack<String> listener) {
        this.mListener = listener;
    }
}
