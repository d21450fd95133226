package com.meltavio.sdk.v3.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.config.DeviceConfig;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.sdk.v3.suspension.SupensionConfig;
import com.meltavio.sdk.v3.utils.ActivityHook;
import com.meltavio.sdk.v3.utils.AndroidBug5497Workaround;

/**
 * 客服中心网页，以 SupensionConfig.ONLINE_SERVICE 动作启动；地址与样式同悬浮窗网页。
 */
public class ServiceActivityWeb extends Activity {
    private WebView mWebView;
    private ProgressBar mWebViewPb;
    private String mAction;
    private String refreshUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityHook.hookOrientation(this);
        overridePendingTransition(AppUtil.getIdByName("hand_suspension_portrait_in", "anim", getPackageName(), getApplicationContext()), AppUtil.getIdByName("hand_suspension_portrait_silent", "anim", getPackageName(), getApplicationContext()));
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setContentView(AppUtil.getIdByName("hand_v3_layout_view_float_web", "layout", getPackageName(), getApplicationContext()));
        mAction = getIntent().getAction();
        AndroidBug5497Workaround.assistActivity(this);
        initView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        mWebViewPb = findViewById(AppUtil.getIdByName("hand_suspension_pb", "id", getPackageName(), getApplicationContext()));
        mWebView = findViewById(AppUtil.getIdByName("hand_suspension_wb", "id", getPackageName(), getApplicationContext()));
        mWebView.setWebViewClient(new ServiceWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());
        WebSettings settings = mWebView.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        settings.setTextZoom(100);
        settings.setBlockNetworkImage(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        mWebView.addJavascriptInterface(new ServiceInterface(), "usercenter");
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        if (SupensionConfig.ONLINE_SERVICE.equals(mAction)) {
            loadUrlWebview(SupensionConfig.SERVICE);
        }
    }

    private void loadUrlWebview(String url) {
        String web_url = SupensionConfig.FLOATURL + url + "?" +
                "userName=" + HandV3AppConfig.sUserName + "&" +
                "loginWay=" + HandV3AppConfig.GAME_LOGIN_TYPE_PRESENT + "&" +
                "realNameAuth=" + HandV3AppConfig.isRealNameAuth + "&" +
                "isBind=" + HandV3AppConfig.sHasBindMobile + "&" +
                "appId=" + HandV3AppConfig.sAppId + "&" +
                "deviceId=" + AppUtil.getNewDeviceId(this) + "&" +
                "userId=" + HandV3AppConfig.sUserId + "&" +
                "token=" + HandV3AppConfig.sToken + "&" +
                "channelId=" + AppUtil.getChannelId(this) + "&" +
                "sysVsersion=" + DeviceConfig.getSdkVersion() + "&" +
                "kf_phone=" + HandV3AppConfig.sPhoneContent + "&" +
                "kf_qq=" + HandV3AppConfig.sQQContent + "&" +
                "sversion=" + AppUtil.getSdkVersion(getApplicationContext());
        MultiLogUtil.e("====", "loadUrlWebview: " + url);
        mWebView.loadUrl(web_url);
        refreshUrl = web_url;
    }

    public void hand_flash_bt(View view) {
        if (refreshUrl.length() > 0) {
            mWebView.loadUrl(refreshUrl);
        }
    }

    public void hand_close_bt(View view) {
        finish();
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(AppUtil.getIdByName("hand_suspension_portrait_silent", "anim", getPackageName(), getApplicationContext()), AppUtil.getIdByName("hand_suspension_portrait_out", "anim", getPackageName(), getApplicationContext()));
    }

    private boolean checkApkExist(String packageName) {
        try {
            getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public class ServiceInterface {
        @JavascriptInterface
        public void closeFloat() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }

    class ServiceWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String s) {
            if (s.startsWith("http")) {
                view.loadUrl(s);
                return false;
            } else if (s.startsWith("mqqwpa")) {
                // QQ 客服
                if (checkApkExist("com.tencent.mobileqq")) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + HandV3AppConfig.sQQContent + "&version=1")));
                } else {
                    Toast.makeText(ServiceActivityWeb.this, "您未安装QQ应用", Toast.LENGTH_SHORT).show();
                }
            }
            return true;
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            sslErrorHandler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mWebViewPb.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mWebViewPb.setVisibility(View.GONE);
        }
    }
}
