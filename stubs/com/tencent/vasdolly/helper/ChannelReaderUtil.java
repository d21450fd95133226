/* Stand-in for the VasDolly channel reader: this package carries no channel, so there is none to report. */
package com.tencent.vasdolly.helper;

import android.content.Context;

public class ChannelReaderUtil {

    public static String getChannel(Context context) {
        return null;
    }
}
