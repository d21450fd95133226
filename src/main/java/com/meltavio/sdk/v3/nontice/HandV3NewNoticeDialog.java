/*
 * Shows the notice image from HandV3AppConfig.Notice_Content, loaded by Glide with a cross-fade,
 * in a centred dialog three fifths of the screen wide. Tapping the image reports onSuccess with
 * null and then dismisses the dialog. Touching outside closes it without any callback. The image
 * view exists only after onCreate, so setListener and setmAwardImage need show() to have run
 * first.
 */
package com.meltavio.sdk.v3.nontice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.sdk.v3.result.ICallBack;
import com.meltavio.sdk.v3.utils.Utils;

import java.io.InputStream;
import java.net.URL;

public class HandV3NewNoticeDialog extends Dialog {
    /**
     * Set in onCreate; it stays null until the dialog has been shown.
     */
    private ImageView noticeContent;

    public HandV3NewNoticeDialog(Context context) {
        super(context, Utils.getIdentifier("MyDialog", "style"));
        this.context = context;
        layoutResID = Utils.getIdentifier("hand_v3_notice_show", "layout");
    }

    private Context context;
    private final int layoutResID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(layoutResID);

        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // For example, a display 1920 pixels wide gives 1920 * 3 / 5 = 1152; integer division
        // drops any fraction.
        p.width = d.getWidth() * 3 / 5;    //宽度为屏幕宽度的3/5
        getWindow().setAttributes(p);
        // An outside touch cancels the dialog, and no cancel listener is set, so callBack is not
        // called in that case.
        setCanceledOnTouchOutside(true);

        noticeContent = findViewById(Utils.getIdentifier("notice_content_image", "id"));
        Glide.with(context)
                .load(HandV3AppConfig.Notice_Content)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(noticeContent);
    }

    /**
     * Posts the change to the activity's UI thread, so this may be called from a background
     * thread.
     */
    void setmAwardImage(final Drawable drawable) {
        runUI(new Runnable() {
            @Override
            public void run() {
                noticeContent.setImageDrawable(drawable);
            }
        });
    }


    private void runUI(Runnable runnable) {
        ((Activity) context).runOnUiThread(runnable);
    }

    /**
     * Blocks while the image is fetched over the network, so it cannot run on the main thread. Any
     * failure prints the exception and returns null.
     */
    private Drawable LoadImageFromWebOperations(String url) {
        try {
            InputStream is = (InputStream) new URL(url).getContent();
            Drawable d = Drawable.createFromStream(is, "hwby_coupon.png");
            return d;
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Exc=" + e);
            return null;
        }
    }

    public void setListener(final ICallBack<String> callBack) {
        noticeContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports null rather than a string; HandNewNotice's listener ignores the value.
                callBack.onSuccess(0, null);
                dismiss();
            }
        });
    }
}
