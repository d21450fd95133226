/*
 * Builds the look and behavior of the ShanYan one-key phone login dialog. getConfig creates the
 * custom views: a logo, a row holding the WeChat and alternate-login buttons, a decorative image,
 * a customer-service link and an inflated privacy-consent overlay. It wires the buttons and the
 * link to the caller's listener, then passes these views, with sizes, offsets and agreement links,
 * to a ShanYanUIConfig builder. The overlay is kept in a static field and starts hidden, so
 * setPrivacyLayoutVisible only has an effect after getConfig has run, and each getConfig call
 * replaces the overlay it shows. Pixel sizes come from dp2px, which uses the application context's
 * screen density.
 */
package com.meltavio.sdk.v3.login.auth;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.meltavio.sdk.library.app.GameApplication;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.sdk.v3.utils.Utils;

import java.util.Properties;

public class PhoneAuthConfig {
    private static String TAG="====";

    public static ProgressBar mWebViewPb;
    private static WebView mWebView;
    /**
     * The consent overlay from the latest getConfig call. It stays null until then, which is why
     * setPrivacyLayoutVisible checks it.
     */
    private static RelativeLayout   privacyLayout;
    private static TextView mPrivacyTv;

    public static void setPrivacyLayoutVisible() {
        if (privacyLayout != null) {
            privacyLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * The listener gets the clicks of the WeChat button, the alternate-login button and the
     * customer-service link, so callers tell them apart by view id. Each id is resolved from a
     * resource name through Utils.getIdentifier.
     */
    public static ShanYanUIConfig getConfig(Context context, final View.OnClickListener listener) {
        Resources resources = context.getResources();
        Drawable loginBtnBg = resources.getDrawable(Utils.getIdentifier("hand_v3_phone_auth_bt_bg","drawable"));
        Drawable backgroundDrawable = resources.getDrawable(Utils.getIdentifier("hand_v3_login_bg","drawable"));
        Drawable selected = resources.getDrawable(Utils.getIdentifier("checkbox_pressed","drawable"));
        Drawable unselected = resources.getDrawable(Utils.getIdentifier("checkbox_normal","drawable"));
        ImageView logo = new ImageView(context);
        logo.setImageResource(Utils.getIdentifier("hand_v3_home_login_bg", "drawable"));
        RelativeLayout.LayoutParams ivLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // These fixed 390x60 dp values override the MATCH_PARENT values given to the constructor;
        // at density 2.0 that is 780x120 px.
        ivLp.width =  dp2px(390f);
        ivLp.height =  dp2px(60f);
        ivLp.setMargins(dp2px(0f), 0, dp2px(0f), 0);
        logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        logo.setLayoutParams(ivLp);

        LinearLayout linearLayout = new LinearLayout(context);

        RelativeLayout.LayoutParams linearLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutParams.height = dp2px(40);
        linearLayoutParams.setMargins(dp2px(80),dp2px(140),dp2px(80),0);
        linearLayout.setLayoutParams(linearLayoutParams);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);

        // The buttons are built inside createButton with the application context, not the context
        // passed to this method.
        Button wexinloginBt = createButton(Utils.getIdentifier("phone_auth_wechat_btn_id","id"));
        wexinloginBt.setBackgroundResource(Utils.getIdentifier("hand_v3_wechat_small_bt_bg","drawable"));
        linearLayout.addView(wexinloginBt);
        wexinloginBt.setOnClickListener(listener);


        RelativeLayout.LayoutParams linearLayout2Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        linearLayout2Params.height = dp2px(40);
        linearLayout2Params.setMargins(dp2px(80),dp2px(140),dp2px(80),0);
        linearLayout.setLayoutParams(linearLayout2Params);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        Button otherloginBt = createButton(Utils.getIdentifier("phone_auth_other_login_tv_id","id"));
        otherloginBt.setBackgroundResource(Utils.getIdentifier("hand_v3_phone_small_bt_bg","drawable"));
        linearLayout.addView(otherloginBt);
        otherloginBt.setOnClickListener(listener);

        TextView tvCustomerService = new TextView(context);
        tvCustomerService.setText("联系客服");
        tvCustomerService.setOnClickListener(listener);
        tvCustomerService.setId(Utils.getIdentifier("phone_auth_customer_service_tv_id","id"));
        tvCustomerService.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        tvCustomerService.setTextColor(Utils.getColor(Utils.getIdentifier("hand_v3_phone_auth_other_tv_color","color")));
        RelativeLayout.LayoutParams serviceParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Pins the link to the bottom-right corner, 20 dp from the right edge and 40 dp from the
        // bottom.
        serviceParams.setMargins(0,0,dp2px(20),dp2px(40));
        serviceParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        serviceParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        tvCustomerService.setLayoutParams(serviceParams);


        // The layout is inflated without a parent, so the MATCH_PARENT params set below are what
        // make it fill the dialog once the SDK adds it as its privacy alert view.
        privacyLayout = (RelativeLayout) LayoutInflater.from(context).inflate(Utils.getIdentifier("hand_v3_dialog_agree_privacy", "layout"), null);
        RelativeLayout.LayoutParams paramsPri = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        privacyLayout.setLayoutParams(paramsPri);
        final String privacyContent = Utils.getString(Utils.getIdentifier("hand_v3_privacy_agree_content", "string"));
        mPrivacyTv = privacyLayout.findViewById(Utils.getIdentifier("tv_agree_privacy_description", "id"));
        mPrivacyTv.setText(privacyContent);
        // Must run after mPrivacyTv is assigned, because setPrivacyLinks writes to it. It replaces the plain
        // text set just above with a clickable version.
        setPrivacyLinks(context, privacyContent);
        // Declining clears the SDK's agreement checkbox and hides the overlay; the agree handler
        // below ticks the checkbox and also hides it.
        privacyLayout.findViewById(Utils.getIdentifier("tv_disagree", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OneKeyLoginManager.getInstance().setCheckBoxValue(false);
                privacyLayout.setVisibility(View.GONE);
            }
        });
        privacyLayout.findViewById(Utils.getIdentifier("tv_agree", "id")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OneKeyLoginManager.getInstance().setCheckBoxValue(true);
                privacyLayout.setVisibility(View.GONE);
            }
        });

        ImageView rests = new ImageView(context);
        rests.setImageResource(Utils.getIdentifier("hand_v3_rests_bg", "drawable"));
        RelativeLayout.LayoutParams restsIvLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        restsIvLp.setMargins( 0, dp2px(125f), 0, 0);
        rests.setScaleType(ImageView.ScaleType.FIT_CENTER);
        rests.setLayoutParams(restsIvLp);


        int dialogW;
        // Dialog width in dp for setDialogTheme is 330 when AppUtil.getIsDoPortrait returns 1 and
        // 365 otherwise; the height is always 272.
        if (AppUtil.getIsDoPortrait(context) == 1) {
            dialogW = 330;
        } else {
            dialogW = 365;
        }
        // The agreement URLs for the SDK's own privacy line come from the bundled properties
        // asset. If a key is absent, getProperty returns null and the builder receives null.
        Properties properties =com.meltavio.mutisdk.library.game.SdkPrivacy.readPropertites(Utils.getContext(),"config/multiproperty.properties");
        String mpermission = properties.getProperty("mpermission");
        String myszc = properties.getProperty("myszc");


        // Custom views are registered in order: logo, button row, image, service link. Only the
        // service link gets an SDK click callback, and it forwards to the same listener; the two
        // buttons rely on their own setOnClickListener.
        ShanYanUIConfig mShanYanUIConfig = new ShanYanUIConfig.Builder()
                //*************添加自定义view***************
                .addCustomPrivacyAlertView(privacyLayout)
                .setDialogTheme(true, dialogW, 272, 0, 0, false)//dialog模式
                .setAuthBGImgPath(backgroundDrawable)
                .setNavText("")
                .setNavReturnImgHidden(true)
                .setNavReturnBtnWidth(15)
                .setNavReturnBtnHeight(15)
                .addCustomView(logo, false, true, null)
                .addCustomView(linearLayout, false, false, null)
                .addCustomView(rests, false, false, null)
                .addCustomView(tvCustomerService, false, false, new ShanYanCustomInterface() {
                              @Override
                              public void onClick(Context context, View v) {
                                  listener.onClick(v);
                              }
                          })
                .setLogoHidden(true)
                .setNumFieldOffsetY(8)
                .setNumberBold(true)
                .setNumberSize(21)
                .setSloganOffsetY(48)
                .setSloganTextSize(10)
                .setLogBtnOffsetY(70)
                .setSloganHidden(false)
                .setLogBtnWidth(290)
                .setLogBtnHeight( 38)
                .setLogBtnText("")
                .setLogBtnImgPath(loginBtnBg)
                //复选框自定义图片
                .setCheckedImgPath(selected)
                .setUncheckedImgPath(unselected)
                .setCheckBoxWH(15, 15)
                .setPrivacyOffsetX(20)
                .setPrivacyState(false)
                .setCheckBoxHidden(false)
                .setPrivacyOffsetBottomY(5)
                .setPrivacyNameUnderline(true)
                .setPrivacyOffsetGravityLeft(true)
                .setPrivacyTextSize(9)
                .setOperatorPrivacyAtLast(true)
                .setPrivacySmhHidden(true)
                .setAppPrivacyColor(Color.parseColor("#919095"), Color.parseColor("#628ECD"))
                .setAppPrivacyOne("用户协议", mpermission)
                .setAppPrivacyTwo("隐私政策", myszc)
                .setPrivacyText("同意", "、", "和", "、", "并授权闪验获取本机号码")
                .build();
        // This runs after build but still takes effect, because the builder holds the same Button
        // instance that sits inside linearLayout. The button is hidden when sOpenWechar is 0 or
        // when AppUtil.getWxid returns null or an empty string.
        if (HandV3AppConfig.sOpenWechar == 0 || TextUtils.isEmpty(AppUtil.getWxid(context))){
            Log.e("okhttp","PhoneAuthConfig: 隐藏微信按钮");
            wexinloginBt.setVisibility(View.GONE);
        }

        // The overlay starts hidden; calling setPrivacyLayoutVisible shows it again.
        privacyLayout.setVisibility(View.GONE);
        return mShanYanUIConfig;
    }

    /**
     * Makes a square 40 dp button with 16 dp side margins, so the two buttons in the row take
     * 2*(40+32)=144 dp of width. The caller sets the background.
     */
    private static Button createButton(int viewId){
        Button button = new Button(GameApplication.getContext());
        button.setId(viewId);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.width = dp2px(40f);
        params.height = dp2px(40f);
        params.leftMargin = dp2px(16f);
        params.rightMargin = dp2px(16f);
        button.setLayoutParams(params);
        return button;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 15 dp at density
     * 1.5 gives 22.5+0.5=23 px, and 40 dp at density 2.0 gives 80.5, which truncates to 80.
     */
    public static int dp2px(float dpValue) {
        Context context = GameApplication.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    /**
     * Makes two clickable ranges in the consent text, each starting at a '《' and six characters
     * long. The first range opens HandV3AppConfig.mpermissionUrl. The second is found by searching
     * after the first and opens myszcUrl. The text therefore needs at least two '《' with six
     * characters from each; otherwise setSpan receives an index outside the text.
     */
    private static void setPrivacyLinks(final Context context, String string) {
        SpannableStringBuilder style = new SpannableStringBuilder();
        style.append(string);

        int start = string.indexOf("《");
        //设置部分文字点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(HandV3AppConfig.mpermissionUrl));
                // FLAG_ACTIVITY_NEW_TASK lets the viewer start when the given context is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Colors the link with the "colorPrivacy" color resource, looked up by name in the
                // host package, and removes the default underline.
                ds.setColor(Utils.getContext().getResources().getColor(AppUtil_OuterAccess.getIdByName("colorPrivacy", "color",  Utils.getContext().getPackageName(), Utils.getContext())));
                ds.setUnderlineText(false);
            }
        };
        style.setSpan(clickableSpan, start, start + 6, 0);

        int start1 = string.indexOf("《", start + 1);
        //设置部分文字点击事件
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(HandV3AppConfig.myszcUrl));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Utils.getContext().getResources().getColor(AppUtil_OuterAccess.getIdByName("colorPrivacy", "color",  Utils.getContext().getPackageName(), Utils.getContext())));
                ds.setUnderlineText(false);
            }
        };
        style.setSpan(clickableSpan2, start1, start1 + 6, 0);


        // LinkMovementMethod is what passes taps on the TextView to the ClickableSpans; without it
        // the spans are only drawn and never clicked.
        mPrivacyTv.setMovementMethod(LinkMovementMethod.getInstance());
        mPrivacyTv.setText(style, TextView.BufferType.SPANNABLE);
    }
}
