/* Stand-in for the TapTap login SDK: no TapTap account is ever signed in here; logout is counted so a run can see it. */
package com.taptap.sdk.login;

public class TapTapLogin {
    public static volatile int logoutCount;

    public static void logout() {
        logoutCount++;
    }
}
