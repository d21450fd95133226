package com.meltavio.sdk.v3.suspension;

import android.text.TextUtils;

import com.meltavio.mutisdk.library.game.SdkUrls;
import com.meltavio.sdk.library.config.DebugUrl;

/**
 * 悬浮窗网页的地址与页面动作。
 * The actions are literals, so the interned action of a started intent equals them by reference,
 * which is how SuspensionActivityWeb compares them.
 */
public class SupensionConfig {
    // 悬浮窗网页根地址；配置了 localurl 时指向本机服务器
    public static final String FLOATURL = TextUtils.isEmpty(DebugUrl.getUrl()) ? "https://h5.sdkserver.example/" : SdkUrls.getBaseUrl() + "/h5/";

    // 页面路径
    public static final String USERINFO = "userinfo";
    public static final String WELFARE = "welfare";
    public static final String SERVICE = "service";
    public static final String ACCOUNTSHOWDOWN = "cancellation";

    // 打开网页的动作
    public static final String ACCOUNT = "com.meltavio.sdk.suspension.ACCOUNT";
    public static final String FULI = "com.meltavio.sdk.suspension.FULI";
    public static final String KEFU = "com.meltavio.sdk.suspension.KEFU";
    public static final String ZHUXIAO = "com.meltavio.sdk.suspension.ZHUXIAO";
    // 客服中心与悬浮窗的客服页是同一个页面
    public static final String ONLINE_SERVICE = KEFU;
}
