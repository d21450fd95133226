/*
 * Shows the floating-menu web pages in a full-screen activity and lets those pages call back into
 * the SDK. onCreate applies the enter animation and layout, then initView sets up the WebView,
 * registers GiftInterface under the script name "usercenter" and loads the page chosen by the
 * intent action, with login state from HandV3AppConfig added as query parameters.
 * GiftWebViewClient keeps links to the user-centre host inside the view, sends other web links to
 * an outside activity and shows a progress bar while a page loads. The static callback must be set
 * through setBackToGameLoginCallBack before a page calls backToGamaLogin, which clears the stored
 * account and reports to the game.
 */
package com.meltavio.sdk.v3.suspension;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.config.DeviceConfig;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.sdk.v3.db.AccountDbUtils;
import com.meltavio.sdk.v3.utils.ActivityHook;
import com.meltavio.sdk.v3.utils.AndroidBug5497Workaround;

public class SuspensionActivityWeb extends Activity {
    private boolean isPortrait = false;
    private WebView mWebView;
    private ProgressBar mWebViewPb;
    private String mAction = null;
    /**
     * Static, so the game can set it before this activity exists; each call to
     * setBackToGameLoginCallBack replaces it for every instance.
     */
    private static SdkResultCallBack backToGameLoginCallBack;
    /**
     * Holds the last URL built by loadUrlWebview; the account-cancellation page loads without
     * going through it, so the field is not updated for that page.
     */
    private String refreshUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The orientation hook and the enter animation are both applied before super.onCreate; the
        // animation gives this screen the in resource and the activity underneath the silent one.
        ActivityHook.hookOrientation(this);
        isPortrait = AppUtil.getIsDoPortrait(SuspensionActivityWeb.this.getApplicationContext()) == 1;
        overridePendingTransition(AppUtil.getIdByName("hand_suspension_portrait_in", "anim", getPackageName(), SuspensionActivityWeb.this.getApplicationContext()), AppUtil.getIdByName("hand_suspension_portrait_silent", "anim", getPackageName(), SuspensionActivityWeb.this.getApplicationContext()));
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Layout, views and animations are looked up by resource name through AppUtil.getIdByName,
        // so the host package must define them under exactly these names.
        setContentView(AppUtil.getIdByName("hand_v3_layout_view_float_web", "layout", this.getPackageName(), SuspensionActivityWeb.this.getApplicationContext()));
        mAction = getIntent().getAction();
        AndroidBug5497Workaround.assistActivity(this);
        initView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        mWebViewPb = findViewById(AppUtil.getIdByName("hand_suspension_pb", "id", this.getPackageName(), SuspensionActivityWeb.this.getApplicationContext()));
        mWebView = findViewById(AppUtil.getIdByName("hand_suspension_wb", "id", this.getPackageName(), SuspensionActivityWeb.this.getApplicationContext()));
        mWebView.setWebViewClient(new GiftWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setVisibility(View.VISIBLE);
        //初始化配置
        WebSettings settings = mWebView.getSettings();
        // Every load is fetched from the network, so each page shows current account data.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        // Keeps page text at 100% whatever font scale the system uses.
        settings.setTextZoom(100);
        // Page scripts reach GiftInterface as window.usercenter; WebView runs these methods on a
        // thread other than the UI thread.
        mWebView.addJavascriptInterface(new GiftInterface(), "usercenter");
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
        settings.setBlockNetworkImage(false);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            //     强制加载http https 图片
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The page depends on the intent action; an action that matches none of the four branches
        // leaves the WebView empty. The first three branches go through loadUrlWebview with the
        // full user parameters, while the cancellation branch builds a shorter URL itself.
        if (mAction != null && mAction == SupensionConfig.ACCOUNT) {
            loadUrlWebview(SupensionConfig.USERINFO);
        } else if (mAction != null && mAction == SupensionConfig.FULI) {
            Log.e("==============", "福利");
            loadUrlWebview(SupensionConfig.WELFARE);
        } else if (mAction != null && mAction == SupensionConfig.KEFU) {
            Log.e("==============", "客服");
            loadUrlWebview(SupensionConfig.SERVICE);
        } else if (mAction != null && mAction == SupensionConfig.ZHUXIAO) {
            // Produces FLOATURL + ACCOUNTSHOWDOWN +
            // "/step?index=0&noBack=1&appId=…&sversion=…&token=…", carrying only the app id, SDK
            // version and token.
            String url = SupensionConfig.FLOATURL + SupensionConfig.ACCOUNTSHOWDOWN + "/step?" +
                    "index=0&noBack=1&" + "appId=" + HandV3AppConfig.sAppId + "&" +
                    "sversion=" + DeviceConfig.getSdkVersion() + "&" +
                    "token=" + HandV3AppConfig.sToken;

            MultiLogUtil.e("====", "loadUrlWebview: " + SupensionConfig.ACCOUNTSHOWDOWN);
            mWebView.loadUrl(url);
        }
    }

    /**
     * Refresh runs initView again, which reapplies the settings, attaches a new client and bridge
     * and reloads the page for mAction; refreshUrl itself is never loaded here.
     */
    public void hand_flash_bt(View view) {
        if (refreshUrl != null || refreshUrl.length() > 0)
            initView();
    }

    public void hand_close_bt(View view) {
        finish();
    }

    /**
     * 加载url
     *
     * @param url
     */
    private void loadUrlWebview(String url) {
        // Clearing the notice text removes the red dot that SuspensionView draws while
        // Notice_Content is non-empty, starting with its next draw.
        HandV3AppConfig.Notice_Content = "";
        // Only userName and wx_avatar go through Uri.encode; all other values are appended as they
        // stand.
        String web_url = SupensionConfig.FLOATURL + url + "?" +
                "userName=" + Uri.encode(HandV3AppConfig.sUserName) + "&" +
                "loginWay=" + HandV3AppConfig.GAME_LOGIN_TYPE_PRESENT + "&" +
                "realNameAuth=" + HandV3AppConfig.isRealNameAuth + "&" +
                "isBind=" + HandV3AppConfig.sHasBindMobile + "&" +
                "appId=" + HandV3AppConfig.sAppId + "&" +
                "deviceId=" + AppUtil.getNewDeviceId(SuspensionActivityWeb.this) + "&" +
                "userId=" + HandV3AppConfig.sUserId + "&" +
                "token=" + HandV3AppConfig.sToken + "&" +
                "channelId=" + AppUtil.getChannelId(SuspensionActivityWeb.this) + "&" +
                "sysVsersion=" + DeviceConfig.getSdkVersion() + "&" +
                "isWhetherRechargeActive=" + HandV3AppConfig.isWhetherRechargeActive + "&" +
                "kf_phone=" + HandV3AppConfig.sPhoneContent + "&" +
                "kf_qq=" + HandV3AppConfig.sQQContent + "&" +
                "wx_avatar=" + Uri.encode(HandV3AppConfig.sThirdHeadUrl) + "&" +
                "sversion=" + AppUtil.getSdkVersion(SuspensionActivityWeb.this.getApplicationContext());
        MultiLogUtil.e("====", "loadUrlWebview: " + url);
        mWebView.loadUrl(web_url);
        refreshUrl = web_url;
    }

    /**
     * 执行js
     *
     * @param js
     */
    private void runJs(final String js) {
        // Posting to the view's queue lets this be called from any thread, since
        // evaluateJavascript has to run on the UI thread; the null callback drops whatever the
        // script returns.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.evaluateJavascript("javascript:" + js, null);
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // Frees the WebView's native resources; the field is set to null so the destroyed view
            // is not used again.
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back only steps through the WebView history; when there is no history the press is used
        // up and the activity stays open.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        }
    }

    /**
     * 检查qq,微信是否安装
     *
     * @param context
     * @return
     */
    public boolean checkApkExist(Context context, String packageName) {
        // Null or empty names return false without querying the package manager.
        if (packageName == null || "".equals(packageName))
            return false;
        else {
            try {
                // The lookup flag also matches packages that were removed while their data was
                // kept; a missing package throws NameNotFoundException, which becomes false.
                context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }
    }

    public static void setBackToGameLoginCallBack(SdkResultCallBack callBack) {
        SuspensionActivityWeb.backToGameLoginCallBack = callBack;
    }

    /**
     * 提供与JS交互的方法
     */
    public class GiftInterface {
        @JavascriptInterface
        public void removeFloat() {
            Log.e("==============", "隐藏悬浮窗");
            // Removing the floating view and finishing both touch the UI, so they are posted to
            // the UI thread.
            SuspensionActivityWeb.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SuspensionWindowUtil.getInstance().removeSuspensionView();
                    SuspensionActivityWeb.this.finish();
                }
            });
        }

        @JavascriptInterface
        public void closeFloat() {
            Log.e("==============", "点击关闭");
            SuspensionActivityWeb.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    SuspensionActivityWeb.this.finish();
                }
            });
        }

        @JavascriptInterface
        public void backToGamaLogin() {
            Log.e("==============", "切换账号");
            SuspensionActivityWeb.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Removes the floating button and closes this screen, then clears the saved
                    // token and user id and deletes the stored account row. The delete has to come
                    // before sUserName is blanked, or it would match rows by an empty name.
                    SuspensionWindowUtil.getInstance().removeSuspensionView();
                    SuspensionActivityWeb.this.finish();
                    AppUtil.setCouponData(SuspensionActivityWeb.this, 1);
                    AppUtil.setToken(SuspensionActivityWeb.this, "");
                    AppUtil.setUserid(SuspensionActivityWeb.this, "");
                    HandV3AppConfig.sIsChangeAccount = true;
                    HandV3AppConfig.sThirdHeadUrl = null;
                    HandV3AppConfig.sThirdName = null;
                    AccountDbUtils.deleteAccount("user_name=?", new String[]{HandV3AppConfig.sUserName});
                    HandV3AppConfig.sToken = "";
                    HandV3AppConfig.sRefToken = "";
                    HandV3AppConfig.sUserName = "";
                    HandV3AppConfig.sUserId = "";
                    Bundle result = new Bundle();
                    result.putString("back", "注销成功");
                    // A null callback throws here on the UI thread, after the account has already
                    // been cleared.
                    backToGameLoginCallBack.onSuccess(result);
                }
            });
        }

        @JavascriptInterface
        public void closeGame() {
            Log.e("==============", "切换账号(注销流程)");
            // Ends the whole process at once, from the bridge thread, without finishing any
            // activity.
            System.exit(0);
        }
    }

    class GiftWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            MultiLogUtil.e("=======", "shouldOverrideUrlLoading");
            // Returning true for every URL means the WebView never navigates on its own; a page
            // loads only through the explicit calls below, and any scheme other than the web and
            // mqqwpa ones is dropped.
            if (url.startsWith("http") || url.startsWith("https")) {
                // A page of the user-centre host loads here, once, with the JS bridge; any other
                // site opens in the browser.
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(SupensionConfig.FLOATURL).getHost())) {
                    view.loadUrl(url);
                } else {
                    SuspensionActivityWeb.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }

            } else if (url.startsWith("mqqwpa")) {
                // The chat link is built from sQQContent rather than taken from the clicked URL,
                // and it opens only when the package named here is installed; otherwise a toast is
                // shown.
                if (checkApkExist(SuspensionActivityWeb.this, "com.tencent.mobileqq")) {
                    SuspensionActivityWeb.this.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + HandV3AppConfig.sQQContent + "&version=1")));
                } else {
                    Toast.makeText(SuspensionActivityWeb.this, "您未安装QQ应用", Toast.LENGTH_SHORT).show();
                }
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, final WebResourceError error) {
            // Replaces the chrome client set in initView with one that hides the WebView when a
            // title received later contains "error" or the fixed Chinese message; this overload is
            // only called from API 23 on.
            view.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onReceivedTitle(WebView view, String title) {
                    if (!TextUtils.isEmpty(title)) {
                        if (title.toLowerCase().contains("error") || title.toLowerCase().contains("网页无法打开")) {
                            mWebView.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            });
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Any certificate error cancels the load, so the page is not shown.
            sslErrorHandler.cancel();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The progress bar is shown at the start of each load and hidden in onPageFinished.
            mWebViewPb.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mWebViewPb.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish so that the exit animation is used by every close path,
        // including the bridge methods that call finish.
        overridePendingTransition(AppUtil.getIdByName("hand_suspension_portrait_silent", "anim", getPackageName(), SuspensionActivityWeb.this.getApplicationContext()), AppUtil.getIdByName("hand_suspension_portrait_out", "anim", getPackageName(), SuspensionActivityWeb.this.getApplicationContext()));
    }
}
