/* Stand-in for the Kuaishou channel reader: this package carries no channel, so there is none to report. */
package com.kwai.monitor.payload;

import android.content.Context;

public class TurboHelper {

    public static String getChannel(Context context) {
        return null;
    }
}
