/*
 * Reuses HandV3ExitDialog's layout, cancel rules and button callbacks, and replaces only the
 * title, the message and both button labels after the parent's onCreate has set them.
 */
package com.meltavio.sdk.v3.view;

import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.meltavio.sdk.v3.utils.Utils;

/**
 * 不同意隐私条款后的再次确认：退出游戏回调 onSuccess，返回隐私条款回调 onFail。
 */
public class HandV3ExitAffirmDialog extends HandV3ExitDialog {

    public HandV3ExitAffirmDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This call must come first: it inflates the layout and sets the parent's texts, which the
        // lines below then overwrite.
        super.onCreate(savedInstanceState);
        ((TextView) findViewById(Utils.getIdentifier("hand_v3_exit_title_tv", "id"))).setText("温馨提示");
        ((TextView) findViewById(Utils.getIdentifier("hand_v3_exit_content_tv", "id")))
                .setText("您需要同意隐私政策才能继续使用本游戏。若不同意，将无法进入游戏，确定要退出吗？");
        ((TextView) findViewById(Utils.getIdentifier("hand_v3_exit_confirm_bt", "id"))).setText("退出游戏");
        ((TextView) findViewById(Utils.getIdentifier("hand_v3_exit_cancel_bt", "id"))).setText("返回");
    }
}
