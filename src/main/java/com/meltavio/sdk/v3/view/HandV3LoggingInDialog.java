/*
 * Shows a non-cancelable banner at the top of the window with the account name and a switch
 * control, whose tap hands this dialog to OnSwitchAccountListener. The account can be supplied
 * before or after the view exists. setAccount stores it, showAccount writes it only once
 * mAccountTv has been found, and onCreate calls showAccount again to apply any value stored
 * earlier.
 */
package com.meltavio.sdk.v3.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.meltavio.sdk.v3.utils.Utils;

/**
 * 登录中提示框：显示账号名，用户可在登录回调前点"切换"换号
 */
public class HandV3LoggingInDialog extends Dialog {

    public interface OnSwitchAccountListener {
        void onClick(HandV3LoggingInDialog dialog);
    }

    private TextView mAccountTv;
    private String mAccount;
    private OnSwitchAccountListener mListener;

    public HandV3LoggingInDialog(Activity activity) {
        super(activity, Utils.getIdentifier("MyDialog", "style"));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Places the dialog window at the top, centred horizontally, instead of the style's
        // default position.
        getWindow().setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        setContentView(Utils.getIdentifier("hand_v3_dialog_logging_in", "layout"));
        mAccountTv = findViewById(Utils.getIdentifier("hand_v3_logging_account_tv", "id"));
        TextView switchTv = findViewById(Utils.getIdentifier("hand_v3_logging_switch_tv", "id"));
        switchTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Passing the dialog lets the listener act on it; this handler itself does not
                    // dismiss anything.
                    mListener.onClick(HandV3LoggingInDialog.this);
                }
            }
        });
        // Applies an account that was set before the view was created.
        showAccount();
    }

    public void setListener(OnSwitchAccountListener listener) {
        this.mListener = listener;
    }

    /**
     * 可在 show 之后调用：界面已建好时立即刷新
     */
    public void setAccount(String account) {
        this.mAccount = account;
        showAccount();
    }

    private void showAccount() {
        // Before onCreate, mAccountTv is null, so setAccount only stores the value.
        if (mAccountTv != null) {
            // A null account is shown as empty text rather than the word null.
            mAccountTv.setText(mAccount == null ? "" : mAccount);
        }
    }
}
