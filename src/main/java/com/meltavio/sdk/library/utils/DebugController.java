package com.meltavio.sdk.library.utils;

/**
 * 代码级调试开关
 */
public class DebugController {

    /** 允许用配置channelSdkClass指定的类代替usesdk对应的渠道类 */
    public static boolean testChannelSdkClass = false;

    /**
     * 获取联盟设备ID(MiitHelper);是否真正获取还由配置isOaid(ConfigController.IS_OAID)决定
     */
    public static boolean testDeviceIdSDK = true;

    /** 上报日志到服务器(LogServerUtil) */
    public static boolean testLogger = false;

    /** 设备ID同时保存到应用外部文件目录 */
    public static boolean testStroge = false;

    /** 设备ID也从log.txt查找 */
    public static boolean testDeviceIdLogTxt = false;

    /** 模拟器调试日志 */
    public static boolean testMuMuEmulator = false;

    /** 支付宝支付结束后不关闭支付页 */
    public static boolean testAlipay = false;
}
