/*
 * Shows a privacy-consent dialog and, once the user agrees, initializes the SDK through the
 * singleton returned by getInstance. showPrivact reads three URLs from an assets properties file
 * and makes three ranges of the dialog text clickable, each opening its URL in a WebView dialog
 * built by initView. Agreeing calls sdkCreate, stores "yes" in SharedPreferences and closes the
 * dialog. Declining asks for confirmation and then ends the process. sdkCreate optionally resolves
 * a device id, runs application init in the main process only, and then calls handSdkInit, which
 * forwards to MultiSdkHandler.
 */
package com.meltavio.mutisdk.library.game;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.application.ApplicationInitUtil;
import com.meltavio.sdk.library.config.DeviceConfig;
import com.meltavio.sdk.library.data.event.AppUserActionMaster;
import com.meltavio.sdk.library.deviceid.MiitHelper;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.ConfigController;
import com.meltavio.sdk.library.utils.DebugController;
import com.meltavio.sdk.library.utils.LogFileUtil;
import com.meltavio.sdk.library.utils.LogServerUtil;
import com.meltavio.sdk.library.utils.RealPhoneUtil;
import com.meltavio.sdk.v3.init.HandInit;
import com.meltavio.sdk.v3.result.ICallBack;
import com.meltavio.sdk.v3.utils.Utils;
import com.meltavio.sdk.v3.view.HandV3ExitAffirmDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Properties;

public class SdkPrivacy {

    private final static String TAG = "SdkHandler";
    /**
     * Marked volatile so the double-checked locking in getInstance never hands another thread a
     * partly constructed object.
     */
    private static volatile SdkPrivacy instance = null;
    private SdkPrivacy() {}

    /**
     * The lock is taken only while the instance is still null, and the second null check inside it
     * stops two racing threads from each creating one.
     */
    public static SdkPrivacy getInstance() {
        if (instance == null) {
            synchronized (SdkPrivacy.class) {
                if (instance == null) {
                    instance = new SdkPrivacy();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化SDK
     */
    public void sdkCreate(final Activity activity, String appid, String appkey, SdkResultCallBack sdkResultCallBack){
        Log.i(TAG,"****************************" + DeviceConfig.getSdkVersion() + "*************************");

        //如果是单例模式点击，并且是测试模式下获取联盟设备ID
        if (ConfigController.IS_OAID && DebugController.testDeviceIdSDK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                MiitHelper appIdHelper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
                    @Override
                    public void OnIdsAvalid(boolean isSupport, final String oaid) {
                        Log.i(TAG,isSupport + "----" + oaid);
                        if(isSupport){
                            DeviceConfig.setUnionDeviceId(oaid);
                            HandInit.asyncInit(oaid);
                            AppUserActionMaster.getInstance().setOaid(oaid);
                        }else {
                            DeviceConfig.setUnionDeviceId("");
                            AppUserActionMaster.getInstance().setOaid(DeviceConfig.getAndroidId(Utils.getContext()));
                            HandInit.asyncInit(DeviceConfig.getAndroidId(Utils.getContext()));
                        }
                    }
                });
                appIdHelper.getDeviceIds(activity);
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG,"获取联盟设备ID异常:"+e.getMessage());
                HandInit.asyncInit(DeviceConfig.getAndroidId(Utils.getContext()));
            }catch (Throwable e){
                Log.i(TAG,"获取联盟设备ID异常:"+e.getMessage());
                HandInit.asyncInit(DeviceConfig.getAndroidId(Utils.getContext()));
                e.printStackTrace();
            }
        }
        //如果是测试模式上报
        if (DebugController.testLogger){
            LogServerUtil.getInstance().setApplication(activity.getApplicationContext());
            LogServerUtil.getInstance().logSwitch();
        }
        // Application init runs only in the process whose name equals the package name, so a
        // secondary process of the same app skips it. A null name also skips it, but a lookup that
        // throws runs it anyway.
        try {
            String currentProcessName = getProcessName(activity);
            if(currentProcessName!=null && currentProcessName.equals(activity.getPackageName())){
                Log.i(TAG, "GameApplication onCreate");
                ApplicationInitUtil.getInstance().startInit(activity);
            }
        } catch (Throwable e) {
            Log.i(TAG, "GameApplication onCreate exception:"+e.getMessage());
            ApplicationInitUtil.getInstance().startInit(activity);
        }
        Log.i(TAG, "GameApplication handSdkInit");
        // Runs in every process, whatever the process check above decided.
        handSdkInit(activity, appid, appkey, sdkResultCallBack);

    }

    /**
     * Finds this process by matching its pid in the running-process list. Returns null when the
     * list is null or holds no entry with this pid and a name.
     */
    private String getProcessName(Context ctx) throws Throwable {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) ctx
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = activityManager
                .getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid && procInfo.processName != null) {
                return procInfo.processName;
            }
        }
        return null;
    }

    /**
     * 展示隐私条款
     */
    public void showPrivact(final Activity activity, final String appid, final String appkey, final SdkResultCallBack sdkResultCallBack) {
        // readPropertites returns an empty Properties when the asset cannot be read, so any of
        // these three URLs may be null.
        Properties properties = readPropertites(activity, "config/multiproperty.properties");
        String mpermission = properties.getProperty("mpermission");
        String myszc = properties.getProperty("myszc");
        String mprotocol = properties.getProperty("mprotocol");

        // Styles, layouts, views and strings are looked up by name at runtime, so the resources
        // come from the host app's package.
        final Dialog privacyAlertDialog = new Dialog(activity, AppUtil_OuterAccess.getIdByName("MyDialog","style",activity.getPackageName(),activity));
        View vdPrivacy = LayoutInflater.from(activity).inflate(AppUtil_OuterAccess.getIdByName("hand_v3_dialog_privacy_show","layout",activity.getPackageName(),activity), null);
        TextView tv_content = vdPrivacy.findViewById(AppUtil_OuterAccess.getIdByName("tv_content","id",activity.getPackageName(),activity));
        String text = activity.getResources().getString(AppUtil_OuterAccess.getIdByName("hand_v3_privacy_txPrivacy","string",activity.getPackageName(),activity));
        ImageView tv_agree = vdPrivacy.findViewById(AppUtil_OuterAccess.getIdByName("tv_agree","id",activity.getPackageName(),activity));
        //设置隐私条款dailog的文本
        tv_content.setText(text);
        // Together with setCancelable(false), this means neither the back key nor an outside touch
        // closes the dialog; only the agree or confirmed decline path dismisses it.
        privacyAlertDialog.setCanceledOnTouchOutside(false);
        privacyAlertDialog.setCancelable(false);
        SpannableStringBuilder spannable = new SpannableStringBuilder();
        spannable.append(text);
        // The first link starts at the first "《" and spans six characters. For example, index 10
        // gives the range 10 to 16, which opens the mpermission URL.
        int index = text.indexOf("《");
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                initView(activity,mpermission);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(activity.getResources().getColor(AppUtil_OuterAccess.getIdByName("hand_v3_orivacy_text_color","color",activity.getPackageName(),activity)));
                ds.setUnderlineText(true);
            }
        }, index, index + 6, 0);
        // The search starts at position 1, so this finds the first space after the first
        // character. The seven characters from there open the myszc URL.
        int index1 = text.indexOf(" ", 1);
        Log.i(TAG,"*******next*****" + index1);
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                initView(activity,myszc);
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(activity.getResources().getColor(AppUtil_OuterAccess.getIdByName("hand_v3_orivacy_text_color","color",activity.getPackageName(),activity)));
                ds.setUnderlineText(true);
            }
        }, index1, index1 + 7, 0);
        // The last "《" starts an eight-character range that opens the mprotocol URL. The index is
        // taken from the text, not from the spannable.
        int index2 = text.lastIndexOf("《");
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                initView(activity,mprotocol);

            }
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(activity.getResources().getColor(AppUtil_OuterAccess.getIdByName("hand_v3_orivacy_text_color","color",activity.getPackageName(),activity)));
                ds.setUnderlineText(true);
            }
        }, index2, index2 + 8, 0);
        // Without LinkMovementMethod, taps on the text would not reach the ClickableSpans.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        // Replaces the plain text set earlier with the spannable copy that carries the three link
        // ranges.
        tv_content.setText(spannable, TextView.BufferType.SPANNABLE);
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "确定用户 onClick");
                // SDK initialization starts before the agreement is saved and the dialog closes.
                sdkCreate(activity,appid,appkey,sdkResultCallBack);
                savePrivacyAgreement(activity,"yes");
                privacyAlertDialog.dismiss();
            }
        });

        ImageView tv_cancel = vdPrivacy.findViewById(AppUtil_OuterAccess.getIdByName("tv_cancel","id",activity.getPackageName(),activity));
        //设置不同意按钮的监听事件
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only onSuccess from the confirmation dialog acts: it closes this dialog,
                // finishes the activity and calls System.exit(0). onFail does nothing, so the
                // privacy dialog stays open.
                HandV3ExitAffirmDialog dialog = new HandV3ExitAffirmDialog(activity);
                dialog.show();
                dialog.setListener(new ICallBack<String>() {
                    @Override
                    public void onSuccess(int code, String successMsg) {
                        privacyAlertDialog.dismiss();
                        activity.finish();
                        System.exit(0);
                    }

                    @Override
                    public void onFail(int code, String failMsg) {

                    }
                });
            }
        });
        privacyAlertDialog.setCanceledOnTouchOutside(false);
        privacyAlertDialog.setContentView(vdPrivacy);
        privacyAlertDialog.show();
    }

    /**
     * initView overwrites both fields each time a link is opened, and PrivacyWebViewClient reads
     * mWebViewPb from here. They therefore always refer to the views of the most recently opened
     * web dialog.
     */
    private WebView mWebView;
    private ProgressBar mWebViewPb;
    /**
     * Shows the progress bar while a page loads and hides it when loading finishes.
     */
    class PrivacyWebViewClient extends WebViewClient {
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

    /**
     * 显示webView
     */
    private void initView(final Activity activity, final String url) {
        // The dialog is built and shown inside a Runnable posted through the activity's
        // runOnUiThread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int hand_AppTheme = AppUtil_OuterAccess.getIdByName("hand_AppTheme", "style", activity.getPackageName(), activity);
                final Dialog webAlertDialog = new Dialog(activity, hand_AppTheme);
                LayoutInflater inflater = LayoutInflater.from(activity);
                // Although the dialog is not cancelable, the key listener dismisses it on the back
                // key and consumes that key. All other keys return false and pass through.
                webAlertDialog.setCancelable(false);
                webAlertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK){
                            webAlertDialog.dismiss();
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
                View vdPrivacy = inflater.inflate(AppUtil_OuterAccess.getIdByName("hand_v3_dialog_privacy_webview", "layout", activity.getPackageName(), activity), null);
                //关闭按钮
                ImageView webCloseIv = vdPrivacy.findViewById(AppUtil_OuterAccess.getIdByName("hand_web_close_iv", "id", activity.getPackageName(), activity));
                mWebViewPb = vdPrivacy.findViewById(AppUtil_OuterAccess.getIdByName("hand_privacy_pb", "id", activity.getPackageName(), activity));
                //webview
                mWebView = vdPrivacy.findViewById(AppUtil_OuterAccess.getIdByName("hand_suspension_wb", "id", activity.getPackageName(), activity));
                mWebView.setWebViewClient(new PrivacyWebViewClient());
                mWebView.setWebChromeClient(new WebChromeClient());
                mWebView.getSettings().setUseWideViewPort(true);
                mWebView.getSettings().setLoadWithOverviewMode(true);
                final WebSettings settings = mWebView.getSettings();
                // LOAD_NO_CACHE makes every opening fetch the page again rather than showing a
                // cached copy.
                settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                settings.setJavaScriptEnabled(true);
                settings.setBuiltInZoomControls(false);
                settings.setSupportZoom(false);
                settings.setDisplayZoomControls(false);

                //不显示webview滚动条
                mWebView.setHorizontalScrollBarEnabled(false);
                mWebView.setVerticalScrollBarEnabled(false);
                settings.setBlockNetworkImage(false);

                // setMixedContentMode exists only from API 21 (Lollipop), hence the version check.
                // ALWAYS_ALLOW lets an https page load http resources.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
                }
                Log.i(TAG, "开启wev onClick" + url);
                mWebView.loadUrl(url);
                webCloseIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        webAlertDialog.dismiss();
                    }
                });
                webAlertDialog.setCanceledOnTouchOutside(false);
                webAlertDialog.setContentView(vdPrivacy);
                webAlertDialog.show();
            }
        });
    }

    /**
     * sdk初始化
     */
    private int initCount = 0;
    /**
     * Increments initCount on every call and logs it. It then registers the interface with appid
     * and appkey, calls gameInit, and finally calls onStart and onResume on the same activity in
     * that order.
     */
    private void handSdkInit(final Activity activity, String appid, String appkey, SdkResultCallBack sdkResultCallBack){
        MultiLogUtil.i(TAG,"gameInit");
        MultiSdkHandler.getInstance().gameLogger("Hand","gameInit");
        try {
            // String concatenation runs left to right, so initCount is incremented before
            // isRealPhone runs. The finally entry then logs the new count even if that check
            // throws. For example, on the second call both lines log 2.
            LogFileUtil.getInstance().write2File("gameinit initCount:"+(++initCount)+"    gameInit isrealphone:" + RealPhoneUtil.isRealPhone(activity), 1);
        } catch (Exception e) {
        } finally {
            LogFileUtil.getInstance().write2File("gameinit initCount:"+initCount, 1);
        }
        LogFileUtil.getInstance().write2File("gameinit", 0);

        MultiSdkInterfaceUtil.setMultiSdkInterface(activity, appid, appkey);

        MultiSdkHandler.getInstance().gameInit(activity,appid,appkey,sdkResultCallBack);

        MultiSdkHandler.getInstance().onStart(activity);

        MultiSdkHandler.getInstance().onResume(activity);

    }


    /**
     * Posts the runnable through the activity and prints any exception instead of throwing it.
     */
    private void runOnUiThread(Activity activity,Runnable runnable){
        try {
            activity.runOnUiThread(runnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 缓存是否同意隐私条款
     */
    private void savePrivacyAgreement(Activity activity, String isagreement) {
        // The choice is kept in the private preferences file "isPrivacy" under the key
        // "isagreement". In this class only showPrivact's agree handler writes to it, always with
        // "yes".
        SharedPreferences sp = activity.getSharedPreferences("isPrivacy", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();// 获取编辑器
        editor.putString("isagreement", isagreement);
        // commit writes synchronously and returns whether it succeeded; that result is ignored
        // here.
        editor.commit();// 提交修改
    }

    /**
     * 读取assets下的配置文件
     */
    public static Properties readPropertites(Context context,
                                             String fileName) {
        // Never returns null. When the asset is missing or unreadable, the IOException is
        // swallowed and an empty Properties comes back.
        Properties properties = new Properties();
        try {
            InputStream inputStream = context.getResources()
                    .getAssets().open(fileName);
            // The UTF-8 reader lets the file hold non-Latin text. Properties.load(InputStream)
            // would decode it as ISO-8859-1 instead.
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
            Properties loaded = new Properties();
            loaded.load(reader);
            reader.close();
            // The result is loaded into a separate object and assigned only after load succeeds,
            // so a failed load leaves the empty default.
            properties = loaded;
        } catch (IOException e) {
        }
        return properties;
    }
}
