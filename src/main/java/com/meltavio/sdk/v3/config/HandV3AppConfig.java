/*
 * Holds process-wide static fields that any class can read and reassign with no synchronization,
 * so a value set in one place is seen everywhere. The fields hold app identity, session strings,
 * login-type codes, feature switches and one-off flags.
 */
package com.meltavio.sdk.v3.config;

import com.meltavio.sdk.v3.login.select.SelectTrumpet;

import java.util.ArrayList;
import java.util.List;

/**
 * 后台配置参数
 */
public class HandV3AppConfig {


    public static final String TAG = "==============";
    public static boolean sIsUseV3 = true;
    public static String  sAppId,sSVersion;//appid
    public static String sUserId, sToken, sRefToken, sMobile, sUserName, sThirdName,
            sRoleId, mpermissionUrl, myszcUrl, sThirdHeadUrl;
    /**
     * The string login codes run from "1" to "6". The int GAME_LOGIN_TYPE_* codes start at 101, so
     * the two sets never overlap.
     */
    public final static String LOGIN_TYPE_CODE = "1";//验证码
    public final static String LOGIN_TYPE_PASSWORD = "2";//用户名密码
    public final static String LOGIN_TYPE_TOURIST = "3";//游客登录
    public final static String LOGIN_TYPE_WECHAT = "4";//微信登录
    public final static String LOGIN_TYPE_PHONE_AUTH = "5";//一键
    public final static String LOGIN_TYPE_PHONE_LOGIN = "6";//手机号+密码登录
    /**
     * Unlike its sibling constants this one is not final, so it can be reassigned at run time.
     */
    public static int GAME_LOGIN_TYPE_PRESENT = 101;//游客登录
    public final static int GAME_LOGIN_TYPE_PHONE = 102;//手机登录
    public final static int GAME_LOGIN_TYPE_WECHAT = 103;//微信登录
    public static int sCurAppIdRegister;//当前玩哪个APPid
    /**
     * Kept as text rather than boolean, so callers compare against "1" and "0".
     */
    public static String sIsShowFloat = "0"; //是否显示悬浮球, 1:显示  0:隐藏
    /**
     * Starts empty and is one shared mutable list; every reader sees the same instance.
     */
    public static List<SelectTrumpet> sSelectTrumpet = new ArrayList<>();
    /**
     * Int switches with their starting values. sGetPhoneInfoSatus starts at 20, the others at 0 or
     * 1.
     */
    public static int sOneClickLoginSwitch = 1, sGetPhoneInfoSatus = 20, sOpenWechar = 1, sOpenTourist = 0,isRealNameAuth=0,isWhetherRechargeActive=0;
    public static String isResultStatus = "0", payWay = "1", handPayOrder = "";

    //电话信息
    public static String sPhoneContent = "";


    //是否有绑定手机号 "1"已绑定 则不弹绑定手机号，"0" 则弹绑定
    public static String sHasBindMobile;

    //QQ信息
    public static String sQQContent = "";
    public static int isUpload = 1;

    //是否切换账号
    public static boolean sIsChangeAccount;
    public static boolean sIsRegister = false;

    public static String Notice_Content = "";

    public static boolean forcedUpdate = false;//更新
    public static String DistinctId = "";

    public final static int GAME_SHOW_MINIUSER = 201;//显示小号窗口

}
