/*
 * Plain int codes for the two login methods; nothing here checks them.
 */
package com.meltavio.mutisdk.library.game;

/**
 * 登录方式参数,与HandV3AppConfig.GAME_LOGIN_TYPE_*取值一致
 */
public class SdkGameParam {

    public static final int LOGIN_PHONE = 102;//手机登录

    public static final int LOGIN_WX = 103;//微信登录
}
