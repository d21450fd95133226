/*
 * A non-cancelable permission-explanation dialog. Its Builder collects an optional title, message
 * and two buttons, then create() inflates the hand_permission_dialog layout and fills it in.
 * Resources are looked up by name in the context's own package through AppUtil.getIdByName. A
 * button whose text was never set is hidden. A set button calls its listener with the dialog and
 * the button constant, and nothing here dismisses the dialog.
 */
package com.meltavio.sdk.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltavio.sdk.library.utils.AppUtil;

/**
 * 权限说明弹窗（百度渠道包申请读取手机状态权限前展示）。
 * 消息为空时保留布局里的默认权限说明。
 */
public class Permission_dialog extends Dialog {

    public Permission_dialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;

        /**
         * The context supplies both the package name for every lookup and the inflater.
         */
        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Permission_dialog create() {
            String pkg = context.getPackageName();
            final Permission_dialog dialog = new Permission_dialog(context, AppUtil.getIdByName("MyDialog", "style", pkg, context));
            View layout = LayoutInflater.from(context).inflate(AppUtil.getIdByName("hand_permission_dialog", "layout", pkg, context), null);
            // Back presses and outside touches do not close it, so only code, such as a button
            // listener, can dismiss it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            // A null or empty title keeps whatever text the layout provides.
            if (!TextUtils.isEmpty(title)) {
                ((TextView) layout.findViewById(AppUtil.getIdByName("hand_permission_title_tv", "id", pkg, context))).setText(title);
            }
            if (!TextUtils.isEmpty(message)) {
                ((TextView) layout.findViewById(AppUtil.getIdByName("hand_permission_message_tv", "id", pkg, context))).setText(message);
            }

            Button positive = layout.findViewById(AppUtil.getIdByName("hand_permission_positive_bt", "id", pkg, context));
            // This checks for null, not empty: setPositiveButton("", l) shows a blank button.
            if (positiveButtonText != null) {
                positive.setText(positiveButtonText);
                positive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener receives the dialog built here, so it can call dismiss() on
                        // it.
                        positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                });
            } else {
                // GONE also removes the button from layout, so it takes no space.
                positive.setVisibility(View.GONE);
            }

            Button negative = layout.findViewById(AppUtil.getIdByName("hand_permission_negative_bt", "id", pkg, context));
            if (negativeButtonText != null) {
                negative.setText(negativeButtonText);
                negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Follows the same pattern for the negative button, passing
                        // BUTTON_NEGATIVE.
                        negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                });
            } else {
                negative.setVisibility(View.GONE);
            }

            dialog.setContentView(layout);
            return dialog;
        }
    }
}
