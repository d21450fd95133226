/*
 * Shows the coupon web page full screen in a WebView, with a progress bar visible while a page
 * loads. The URL combines SupensionConfig.FLOATURL with the app, channel, device, SDK version and
 * token values. A checkbox decides whether closing stores today's value as the coupon date, which
 * HandNoticeInit.showCoupons compares in order to skip this dialog for the rest of the day.
 * setListener must be called after show(), because it looks up views created in onCreate. The
 * close icon and the back key both dismiss the dialog and report onSuccess.
 */
package com.meltavio.sdk.v3.nontice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;

import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.config.DeviceConfig;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.sdk.v3.result.ICallBack;
import com.meltavio.sdk.v3.suspension.SupensionConfig;
import com.meltavio.sdk.v3.utils.Utils;

public class HandV3CouponsDialog extends Dialog {
    public HandV3CouponsDialog(Context context) {
        // The style and layout are resolved by name at runtime through Utils.getIdentifier.
        super(context, Utils.getIdentifier("MyDialog", "style"));
        this.context = context;
        // This is the same layout HandV3NoticeDialog uses, so both dialogs rely on the same view
        // ids below.
        layoutResID = Utils.getIdentifier("hand_v3_notice_webview", "layout");
    }

    private Context context;
    private int layoutResID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
        setContentView(layoutResID);

        ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        getWindow().setAttributes(p);
        // The system UI flag and the window flag both request full screen for the dialog's own
        // window.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Outside touches do nothing. Only the close icon or the back key end the dialog, and both
        // run setListener's close handler.
        setCanceledOnTouchOutside(false);
        // Must follow setContentView, because initweb finds its views in the content that was just
        // set.
        initweb();
    }

    private ProgressBar mWebViewPb;
    private WebView mWebView;

    private void initweb() {
        mWebViewPb = findViewById(Utils.getIdentifier("hand_notice_pb", "id"));
        mWebView = findViewById(Utils.getIdentifier("webNotice", "id"));

        // This client's callbacks toggle mWebViewPb, so that field must be set before any page
        // loads.
        WebViewClient webViewClient = new NoticeWebViewClient();
        mWebView.setWebViewClient(webViewClient);
        mWebView.setWebChromeClient(new WebChromeClient());
        //设置缓存工具
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setCacheMode(android.webkit.WebSettings.LOAD_NO_CACHE);  //应用不使用缓存
        webSettings.setJavaScriptEnabled(true);  //应用可以有运行JS脚本
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);

        //设置Web视图
        mWebView.addJavascriptInterface(new NoticeWebViewClient(), "usercenter");
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示小方块
        mWebView.setVerticalScrollBarEnabled(false); //垂直不显示小方块
        mWebView.setBackgroundColor(Color.TRANSPARENT);
        webSettings.setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // The WebView is fully configured before the first load starts.
        loadUrlWebview();
    }

    /**
     * Shows the progress bar when a page starts loading and hides it when the page finishes.
     */
    class NoticeWebViewClient extends WebViewClient {
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mWebViewPb.setVisibility(View.VISIBLE);
        }


        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mWebViewPb.setVisibility(View.GONE);
        }
    }

    private void loadUrlWebview() {
        // The URL is rebuilt on each call from the current config values, so the token sent is
        // whatever HandV3AppConfig.sToken holds at that moment.
        String loadUrl = SupensionConfig.FLOATURL + "notice/coupon?" + "&appId=" + HandV3AppConfig.sAppId + "&channelId=" + AppUtil.getChannelId(context) +
                "&deviceId=" + AppUtil.getNewDeviceId(context) + "&sdkVersion=" + DeviceConfig.getSdkVersion() +
                "&token=" + HandV3AppConfig.sToken + "&hiddenH=true";
        // the token is left out of the log
        MultiLogUtil.e("====", "loadUrlWebview: " + loadUrl.substring(0, loadUrl.indexOf("&token=")));
        mWebView.loadUrl(loadUrl);
    }

    /**
     * The box of the dialog now showing; setListener starts it from that dialog's box.
     */
    public static boolean nIsChecked;

    /**
     * Must be called after show(); before onCreate the checkbox and close icon are not yet in the
     * content.
     */
    public void setListener(final ICallBack<String> callBack) {
        CheckBox check = findViewById(Utils.getIdentifier("checkbox", "id"));
        // Read from the box at call time, so a box that starts out checked counts even if the user
        // never touches it.
        nIsChecked = check.isChecked();
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                nIsChecked = isChecked;
            }
        });
        findViewById(Utils.getIdentifier("hand_v3_dialog_notice_close_iv", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ticked, today's value is stored as the coupon date, so showCoupons skips
                // this dialog until AppUtil.getThisDataTime returns a different value.
                if (nIsChecked) {
                    int newTime = AppUtil.getThisDataTime();
                    AppUtil.setCouponData(context, newTime);
                }
                dismiss();
                // Called after dismiss, so the next step in HandNoticeInit starts with this dialog
                // already gone.
                callBack.onSuccess(0, "");
            }
        });
        // The back key closes it as the close icon does.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Clicking the close icon runs its handler, so the back key also stores the date
                // when the box is ticked, and it reports onSuccess.
                findViewById(Utils.getIdentifier("hand_v3_dialog_notice_close_iv", "id")).performClick();
            }
        });
    }

}
