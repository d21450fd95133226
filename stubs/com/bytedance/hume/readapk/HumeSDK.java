/* Stand-in for the Toutiao channel reader: this package carries no channel, so there is none to report. */
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {

    public static String getChannel(Context context) {
        return null;
    }
}
