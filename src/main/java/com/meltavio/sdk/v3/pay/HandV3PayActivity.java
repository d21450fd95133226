/*
 * Hosts the web cashier page that drives a payment and links it to native payment apps. onCreate
 * sets up the WebView and loads the cashier URL with app, device, user and order parameters, then
 * creates the presenter, which registers itself back through setPresenter. The page calls the
 * "fee" JavaScript interface to start Alipay through the presenter, open weixin or alipay links,
 * launch UnionPay or Kuaiqian, store the order number, or close. Results return through
 * aliPayCallback, onActivityResult and HandV3Sdk.sCallback. A static reference to the latest
 * instance lets handPayClose finish it from outside.
 */
package com.meltavio.sdk.v3.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.mutisdk.library.game.SdkUrls;
import com.meltavio.sdk.library.config.DeviceConfig;
import com.meltavio.sdk.library.config.DebugUrl;
import com.meltavio.sdk.library.data.DataRecordWorker;
import com.meltavio.sdk.library.data.YiTianUtils;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.library.utils.WxUtil;
import com.meltavio.sdk.v3.bean.pay.HandPayInfo;
import com.meltavio.sdk.v3.common.HandV3Sdk;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.sdk.v3.utils.ActivityHook;
import com.meltavio.sdk.v3.utils.RequestMapUtils;
import com.meltavio.sdk.v3.utils.Utils;
import com.kuaiqian.fusedpay.entity.FusedPayRequest;
import com.kuaiqian.fusedpay.sdk.FusedPayApiFactory;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

import java.util.HashMap;
import java.util.Map;

public class HandV3PayActivity extends FragmentActivity implements HandV3Pay.View {

    public static final String PAY_INFO = "pay_info" ;
    /**
     * The base is the fixed cashier host when DebugUrl returns empty and SdkUrls' base URL
     * otherwise. /cashier-3/recharge is appended in both cases.
     */
    public final String URL = (TextUtils.isEmpty(DebugUrl.getUrl()) ? "https://cashier.example" : SdkUrls.getBaseUrl()) + "/cashier-3/recharge";

    /**
     * Sent as the Referer header on every URL that wechatPay reloads inside the WebView.
     */
    private  final  String PAY_WECHAT_H5_AUTH_URL = "https://pay.example" ; //  微信支付 h5 验证url

    private HandV3Pay.Presenter mPresenter;
    private WebView mPayWebView;
    private WebSettings mPayWvSetting ;
    /**
     * Static so handPayClose can reach the most recently created instance. It is set in onCreate
     * and is not cleared anywhere in this class.
     */
    private static Activity mActivity ;

    private ProgressBar mWebViewPb ;

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        ActivityHook.hookOrientation(this);

        super.onCreate(savedInstanceState);
        //全屏显示
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //隐藏状态栏和虚拟按键
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        mActivity = this ;

        // The layout and view ids are looked up by name through Utils.getIdentifier, so renaming
        // these resources breaks the lookup.
        setContentView(Utils.getIdentifier("activity_hand_v3_pay" ,"layout"));

        // init starts the page load before the presenter exists. mPresenter is assigned only when
        // the HandV3PayPresenter constructor on the next lines calls setPresenter.
        init();

        HandV3Pay.Model mModel = new HandV3PayModel();
        // The presenter is not stored in a local variable; it stays reachable because its
        // constructor stores itself in mPresenter through setPresenter.
        new HandV3PayPresenter(this , mModel);
    }

    private void init() {

        mWebViewPb = findViewById(Utils.getIdentifier("hand_v3_pay_pb", "id"));
        mPayWebView = findViewById(Utils.getIdentifier("hand_v3_pay_wv" , "id"));
        // The pay info comes from the PAY_INFO extra. If the intent lacks it, handPayInfo is null
        // and building the URL below throws.
        HandPayInfo handPayInfo = (HandPayInfo) getIntent().getSerializableExtra(PAY_INFO);

        //显示滚动条
        mPayWebView.setVerticalScrollBarEnabled(true);
        mPayWebView.setHorizontalScrollBarEnabled(true);
        mPayWvSetting = mPayWebView.getSettings();
        //设置webview 支持缩放功能
        mPayWvSetting.setSupportZoom(true);
        //支持自动打开窗口
        mPayWvSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置显示工具控制
        mPayWvSetting.setBuiltInZoomControls(true);
        //设置和屏幕相配套的窗口大小
        mPayWvSetting.setUseWideViewPort(true);
        //设置默认的拉伸密度是多少
        mPayWvSetting.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        //设置是否将网页内容调整到适合webview 大小
        mPayWvSetting.setLoadWithOverviewMode(true);
        //设置网页布局方式
        mPayWvSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        //不使用缓存，每次都从网络加载
        mPayWvSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //设置支持网页内的JavaScript功能
        mPayWvSetting.setJavaScriptEnabled(true);
        //设置允许通过file域名協議打开一个本地文件
        mPayWvSetting.setAllowFileAccess(true);
        //设置webview相关的帮助方法
        mPayWebView.setWebChromeClient(new WebChromeClient());
        // CommonWebViewClient sends weixin and alipay links to external apps and shows or hides
        // the progress bar around page loads.
        mPayWebView.setWebViewClient(new CommonWebViewClient());
        //开启 DOM storage 功能
        mPayWvSetting.setDomStorageEnabled(true);
        //开启网页地理定位功能
        mPayWvSetting.setGeolocationEnabled(true);
        //设置渲染优先级为高
        mPayWvSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        //焦点转移，获得焦点
        mPayWebView.requestFocus();

        String deviceId = RequestMapUtils.verdictDevice();
        // balanceRecharge is 1 only when the goods name equals "手心币充值" exactly. For example,
        // goodName "手心币充值" gives balanceRecharge=1, and any other name gives 0.
        String url = URL + "?appid=" + AppUtil.getAppid(this) +
                "&deviceId=" + deviceId +
                "&token=" + AppUtil.getToken(this) +
                "&sversion=" + DeviceConfig.getSdkVersion() +
                "&appVersion=" + AppUtil.getAppVersion(this) +
                "&money=" + handPayInfo.getMoney() +
                "&object=" + handPayInfo.getObject() +
                "&sid=" + handPayInfo.getServerId() +
                "&hasAlipay=" + AppUtil.getHasAlipay(this) +
                "&noLogin=" + handPayInfo.getNoLogin() +
                "&channelId=" + AppUtil.getChannelId(this) +
                "&proName=" + handPayInfo.getGoodName() +
                "&userId=" + HandV3AppConfig.sUserId +
                "&isWhetherRechargeActive=" + HandV3AppConfig.isWhetherRechargeActive +
                "&balanceRecharge=" + ("手心币充值".equals(handPayInfo.getGoodName()) ? 1:0)+   // 0 表示非手心币充值 , 1 表示手心币充值
                "&trackData=" +DataRecordWorker.getInstance().getTrackingioJSONObject_pay(this)+
                "&solarEngine_data=" +DataRecordWorker.getInstance().getSolarEnginerData_pay()+
                "&headerType=pay" ;  // 标识该参数用于充值模块

        // yitian_data is added only when YiTianUtils.isUpload() is true, and it lands after
        // headerType as the last parameter.
        if(YiTianUtils.isUpload()){
            url+= "&yitian_data="+YiTianUtils.ytData();
        }

        // Registered before loadUrl so the first page can already call the @JavascriptInterface
        // methods of WebviewJavascriptInterface as fee.<name> from script.
        mPayWebView.addJavascriptInterface(new WebviewJavascriptInterface() , "fee");

        // Logs only the base URL, not the query that carries the token and user id.
        MultiLogUtil.e("==============" , "loadUrl: " + URL);

        mPayWebView.loadUrl(url);

    }

    /**
     * The request overload only logs and returns the superclass result. The String overload sends
     * each URL through wechatPay.
     */
    public class CommonWebViewClient extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        MultiLogUtil.e("==============" , "shouldOverrideUrlLoading request : " + request);
        return super.shouldOverrideUrlLoading(view, request);
}

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        MultiLogUtil.e("==============" , "shouldOverrideUrlLoading url : " + url );
        return wechatPay(url , view);
    }

    private boolean wechatPay(String url  , WebView view ) {
        if(url.startsWith("weixin") || url.startsWith("alipay")) {
            startWechatPay(url);  // 调起微信
            return true ;
        }else {
            // Any other URL is loaded again with the Referer header. Returning false also lets the
            // WebView go on with its own navigation.
            Map<String , String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer" , PAY_WECHAT_H5_AUTH_URL);
            view.loadUrl(url , extraHeaders);
            return false ;
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The progress bar stays visible from each page start until onPageFinished hides it.
        mWebViewPb.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        mWebViewPb.setVisibility(View.GONE);
    }
}

    /**
     * WebView calls these methods on its own background thread, not the main thread. Most methods
     * that touch the WebView post through runOnUiThread, and alipay and alipayWap start a new
     * thread because payV2 blocks.
     */
    public final class WebviewJavascriptInterface {
        private static final String TAG = "=======";

        /**
         * Holds the last WeChat URL passed to ipaynow, which rePay loads again. It is null until
         * ipaynow runs.
         */
        private String mWechatData ;

        public WebviewJavascriptInterface() {

        }

        @JavascriptInterface
        public void loadHtml(final String htmlStr) {
            MultiLogUtil.e(TAG, "loadHtml: ");
            mPayWebView.loadData(htmlStr, "text/html", "UTF-8");

        }

        @JavascriptInterface
        public void payInfo(int code) {
            Log.e(TAG, "payInfo: ");
        }

        /**
         * 调起支付宝
         * @param tradNo    支付宝订单信息
         */
        @JavascriptInterface
        public void alipay(final String tradNo) {
            MultiLogUtil.e(TAG, "alipay: " + tradNo);
            HandV3AppConfig.payWay = "1";  // 1 表示调起支付宝 ，用来做不同支付方式统计
            // The blocking Alipay call runs on its own thread. Its result reaches the page through
            // the presenter's main-thread handler and then aliPayCallback.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    mPresenter.alipay(tradNo,HandV3PayActivity.this);
                }
            });
            thread.start();

        }

        /**
         * 调起微信
         * @param wechatDdata    微信支付工具
         */
        @JavascriptInterface
        public void ipaynow(final String wechatDdata) {
            MultiLogUtil.e(TAG, "ipaynow: " + wechatDdata);
            HandV3AppConfig.payWay = "2";  // 2 表示调起微信 ，用来做不同支付方式统计
            // The URL is saved before loading so that rePay can load it again later.
            mWechatData = wechatDdata ;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPayWebView.loadUrl(wechatDdata );
                }
            });
        }

        @JavascriptInterface
        public void rePay(final String wechatDdata) {
            MultiLogUtil.e(TAG, "rePay: " + wechatDdata);

            // The argument is only logged; the URL saved by ipaynow is what gets reloaded. Before
            // ipaynow has run, the method does nothing.
            if(mWechatData == null){
                return ;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPayWebView.loadUrl(mWechatData );
                }
            });
        }

        /**
         * 调起支付宝
         * @param tradNo    支付宝订单信息
         */
        @JavascriptInterface
        public void alipayWap(final String tradNo) {
            MultiLogUtil.e(TAG, "alipayWap: " + tradNo);
            // Takes the same presenter path as alipay but does not set payWay, so payWay keeps
            // whatever value it had before.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    mPresenter.alipay(tradNo,HandV3PayActivity.this);
                }
            });
            thread.start();
        }

        @JavascriptInterface
        public void wxpay(String response){
            Log.e(TAG, "wxpay: ");
        }

        @JavascriptInterface
        public void checkWx(int paystus  , String handOrderNo ,
                            String channelNo ,String amount) {
            MultiLogUtil.e(TAG, "checkWx orderId: " +handOrderNo );
            // Reports "支付失败" whatever paystus, channelNo or amount hold.
            HandV3Sdk.sCallback.onFail(HandV3Sdk.CALL_PAY_TYPE , "支付失败");
        }

        @JavascriptInterface
        public void unionPay(final String tn) {
            MultiLogUtil.e(TAG, "unionPay: " + tn);
            // Starts the UnionPay control with transaction number tn on the main thread. Its
            // result comes back through onActivityResult.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //正式模式
                    UPPayAssistEx.startPay(HandV3PayActivity.this, null, null, tn, "00");
                }
            });
        }

        //返回订单号，用于后续的补单操作
        @JavascriptInterface
        public void checkOrderForm(String isOrder){
            MultiLogUtil.e(TAG, "isOrder: " + isOrder);

            // Each call overwrites the order number held in HandV3AppConfig.handPayOrder.
            HandV3AppConfig.handPayOrder = isOrder;
        }

        @JavascriptInterface
        public void dialogClose() {
            MultiLogUtil.e(TAG, "dialogClose");
            // Reports a cancel to the SDK callback before the activity closes.
            HandV3Sdk.sCallback.onFail(HandV3Sdk.CALL_PAY_TYPE , "取消支付");
            finish();
        }

        @JavascriptInterface
        public void okSetting() {
            MultiLogUtil.e(TAG, "okSetting: ");
            // Finishes without calling sCallback, unlike dialogClose and the back key.
            finish();
        }

        @JavascriptInterface
        public void okPay(int orderId) {
            MultiLogUtil.e(TAG, "okPay: ");
            // orderId is ignored; the activity just finishes without any callback.
            finish();
        }

        @JavascriptInterface
        public void balence(int amount) {
            Log.e(TAG, "balence: ");
        }

        // 跳转到微信开发平台的小程序平台
        @JavascriptInterface
        public void JumpMiniProgram(String gameid , String path , int mini_program_type){
            Log.e(TAG, "JumpMiniProgram: 小程序");
            String wxid = AppUtil.getWxid(HandV3PayActivity.this);
            // An empty wxid skips the launch and only logs. A null wxid would throw at equals.
            if(!wxid.equals("")){
                IWXAPI api = WXAPIFactory.createWXAPI(HandV3PayActivity.this,wxid);
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = gameid; // 填小程序原始id
                req.path = path;                  ////拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = mini_program_type;// 可选打开 开发版，体验版和正式版
                api.sendReq(req);
            }else{
                MultiLogUtil.e(TAG, "JumpMiniProgram: getWxid is null");
            }
        }

        //快钱支付宝支付
        @JavascriptInterface
        public void alipayKuaiqian(String info){
            Log.e(TAG, "alipayKuaiqian: "+info);
            // 拼装支付请求
            FusedPayRequest fusedPayRequest = new FusedPayRequest();
            fusedPayRequest.setPlatform("7");  // 支付宝支付
            fusedPayRequest.setMpayInfo(info);
            // The callback scheme id is the KuaiqianResultActivity class name given as a plain
            // string.
            String APP_SCHEMES = "com.meltavio.sdk.v3.pay.KuaiqianResultActivity" ;
            fusedPayRequest.setCallbackSchemeId(APP_SCHEMES);
            // 创建支付请求接口并发起调用
            FusedPayApiFactory.createPayApi(mActivity).pay(fusedPayRequest);
        }

        //苏宁支付
        @JavascriptInterface
        public void suningPay(String order_no){
            Log.e(TAG, "suningPay: 小程序");
        }

        //QQ支付
        @JavascriptInterface
        public void qqPay(String appid , String bargainorId , String tokenId ,String nonce , String sig){
        }
    }

    @Override
    protected void onDestroy() {
        // Blanks the page and clears its history before destroy, then sets the field to null.
        // aliPayCallback logs whether the field is null before it uses it.
        if(mPayWebView != null) {
            mPayWebView.loadDataWithBaseURL(null, "", "text/html",
                    "utf-8", null);
            mPayWebView.clearHistory();

            mPayWebView.destroy();
            mPayWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public void setPresenter(HandV3Pay.Presenter presenter) {
        this.mPresenter = presenter ;
    }

    @Override
    public void aliPayCallback(String callback) {
        MultiLogUtil.e("==============" , "mPayWebView == null:" + (mPayWebView == null) + ",aliPayCallback: " + callback);
        // Calls the page's payResult function with the presenter's "1" for a verified Alipay
        // success or "-1" otherwise, for example payResult('1'). It runs on the main thread
        // through the presenter's handler.
        mPayWebView.evaluateJavascript("payResult('" + callback + "')" , null);
    }

    public void startWechatPay(String url) {

        // The install check blocks only weixin links. An alipay link is opened with ACTION_VIEW
        // either way, and startActivity throws ActivityNotFoundException if no app handles it.
        if (!WxUtil.getIsWxInstall(mActivity) && url.startsWith("weixin")) {
            Toast.makeText(mActivity, "请安装微信或者升级新版微信2", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // 拦截返回键
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // Back always reports a cancel and finishes. Other keys return false without calling
            // super.onKeyDown.
            HandV3Sdk.sCallback.onFail(HandV3Sdk.CALL_PAY_TYPE , "取消支付");
            finish();
            return true ;
        }

        return false;
    }

    /**
     * 该方法在此activity打开第三方的activity页面后，当第三方activity销毁或者用户取消支付后会回调该方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /*************************************************
         * 步骤3：处理银联手机支付控件返回的支付结果
         ************************************************/
        super.onActivityResult(requestCode, resultCode, data);

        // A null result intent ends here without any callback.
        if (data == null) {
            return;
        }

        String msg = "";
        /*
         * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
         */
        String payResult = data.getExtras().getString("pay_result");
        if (payResult.equalsIgnoreCase("success")) {
            msg = "支付成功！";
            Log.e("====" , msg);
            HandV3Sdk.sCallback.onFail(HandV3Sdk.CALL_PAY_TYPE , msg);
            finish();

        } else if (payResult.equalsIgnoreCase("fail")) {
            msg = "支付失败！";
            Log.e("====" , msg);
            HandV3Sdk.sCallback.onFail(HandV3Sdk.CALL_PAY_TYPE , "支付失败");
            finish();
        } else if (payResult.equalsIgnoreCase("cancel")) {
            // A cancel reports "取消支付" but leaves the activity open on the cashier page.
            msg = "用户取消了支付";
            Log.e("====" , msg);
            HandV3Sdk.sCallback.onFail(HandV3Sdk.CALL_PAY_TYPE , "取消支付");
        }
    }

    /**
     * Reachable without an instance. It acts on the static mActivity and does nothing if no pay
     * activity has been created.
     */
    public static void handPayClose(){
        MultiLogUtil.e("====" , "handPayClose");
        if(mActivity != null){
            HandV3Sdk.sCallback.onFail(HandV3Sdk.CALL_PAY_TYPE , "支付失败");
            mActivity.finish();
        }
    }
}
