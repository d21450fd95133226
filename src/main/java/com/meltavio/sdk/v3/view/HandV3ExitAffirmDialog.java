package com.meltavio.sdk.v3.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltavio.sdk.v3.result.ICallBack;
import com.meltavio.sdk.v3.utils.Utils;

/**
 * 不同意隐私条款后的再次确认：退出游戏回调 onSuccess，返回隐私条款回调 onFail。
 */
public class HandV3ExitAffirmDialog extends Dialog {
    private ICallBack<String> mListener;

    public HandV3ExitAffirmDialog(Context context) {
        super(context, Utils.getIdentifier("MyDialog", "style"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Utils.getIdentifier("hand_v3_dialog_exit", "layout"));
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(Utils.getIdentifier("hand_v3_exit_title_tv", "id"))).setText("温馨提示");
        ((TextView) findViewById(Utils.getIdentifier("hand_v3_exit_content_tv", "id")))
                .setText("您需要同意隐私政策才能继续使用本游戏。若不同意，将无法进入游戏，确定要退出吗？");
        Button confirm = (Button) findViewById(Utils.getIdentifier("hand_v3_exit_confirm_bt", "id"));
        confirm.setText("退出游戏");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mListener.onSuccess(0, "退出");
            }
        });
        Button cancel = (Button) findViewById(Utils.getIdentifier("hand_v3_exit_cancel_bt", "id"));
        cancel.setText("返回");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mListener.onFail(0, "返回");
            }
        });
    }

    public void setListener(ICallBack<String> listener) {
        this.mListener = listener;
    }
}
