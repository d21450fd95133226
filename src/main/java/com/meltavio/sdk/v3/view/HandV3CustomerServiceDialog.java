/*
 * Displays the QQ and phone values passed to the constructor, substituting a named "none" string
 * for empty ones. All closing goes through the dismiss listener registered in the constructor. The
 * layout's back button, the back key and any other dismiss therefore all reach OnBackListener if
 * one has been set.
 */
package com.meltavio.sdk.v3.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltavio.sdk.v3.utils.Utils;

/**
 * 联系客服：显示后台下发的客服 QQ 和电话。关闭(返回按钮或返回键)时回调 OnBackListener
 */
public class HandV3CustomerServiceDialog extends Dialog {

    public interface OnBackListener {
        void onBackListener();
    }

    private final String mQQContent;
    private final String mPhoneContent;
    private OnBackListener mOnBackListener;

    public HandV3CustomerServiceDialog(Context context, String qqContent, String phoneContent) {
        super(context, Utils.getIdentifier("MyDialog", "style"));
        this.mQQContent = qqContent;
        this.mPhoneContent = phoneContent;
        // Only taps outside are blocked. The back key still cancels the dialog, which also fires
        // the dismiss listener below.
        setCanceledOnTouchOutside(false);
        // mOnBackListener is read only when the dialog is dismissed, so setOnBackListener can be
        // called before or after show; a dialog dismissed with no listener set reports nothing.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mOnBackListener != null) {
                    mOnBackListener.onBackListener();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Utils.getIdentifier("hand_v3_dialog_customer_service", "layout"));
        // The fallback text is looked up once and shared by both fields.
        String none = Utils.getString(Utils.getIdentifier("hand_v3_customer_service_none", "string"));
        TextView qqTv = findViewById(Utils.getIdentifier("hand_v3_customer_service_qq_tv", "id"));
        TextView phoneTv = findViewById(Utils.getIdentifier("hand_v3_customer_service_phone_tv", "id"));
        // TextUtils.isEmpty treats null and "" alike; for example, a null QQ value shows the none
        // text while a non-empty phone value is shown as given.
        qqTv.setText(TextUtils.isEmpty(mQQContent) ? none : mQQContent);
        phoneTv.setText(TextUtils.isEmpty(mPhoneContent) ? none : mPhoneContent);
        findViewById(Utils.getIdentifier("hand_v3_customer_service_back_tv", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only dismisses; the callback comes from the dismiss listener, so this button and
                // the back key behave the same.
                dismiss();
            }
        });
    }

    public void setOnBackListener(OnBackListener listener) {
        this.mOnBackListener = listener;
    }
}
