package com.meltavio.sdk.library.utils;

/**
 * 全局配置开关,SdkDataConfig读取配置文件后写入
 */
public class ConfigController {

    /** donotupdate:1时不做包更新 */
    public static int PACKAGE_DONOTUPDATE = 0;

    /** isOaid:是否获取联盟设备ID(OAID),未配置时为true */
    public static boolean IS_OAID = true;

    /** isonlysinglesign */
    public static int GAME_ISONLYSINGLE_SIGN = 0;

    /** usesinglesdk */
    public static int USE_SINGLE_SDK = 0;

    /** 单机游戏标记,1时支付宝支付结束后不关闭支付页 */
    public static int GAME_ISONLYSINGLE = 0;

    /** 当前支付方式,见AppUtil_OuterAccess.setPayType */
    public static int PAY_PAYTYPE = 0;
}
