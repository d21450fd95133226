/*
 * Returns the publish channel by delegating to AppUtil_OuterAccess with the given activity.
 */
package com.meltavio.sdk.library.utils;

import android.app.Activity;

/**
 * 游戏发布渠道
 */
public class GameChannelUtil {

    public static String getGamePublishChannel(Activity activity) {
        return AppUtil_OuterAccess.getGamePublishChannel(activity);
    }
}
