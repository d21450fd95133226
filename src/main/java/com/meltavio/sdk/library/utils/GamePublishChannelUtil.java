/*
 * Turns a publish channel number into its text form.
 */
package com.meltavio.sdk.library.utils;

/**
 * 发布渠道号(配置usesdk)转为渠道code
 */
public class GamePublishChannelUtil {

    /**
     * 未配置(-1)时为空串,否则为渠道号文本,如43 -> "43"
     */
    public static String getGamePublishChannel(int publishChannel) {
        // Any negative number, not just -1, yields "".
        if (publishChannel < 0) {
            return "";
        }
        return String.valueOf(publishChannel);
    }
}
