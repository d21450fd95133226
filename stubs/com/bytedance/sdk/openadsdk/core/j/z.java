/* Stand-in for the ad SDK's click gate: clicks are always allowed here. */
package com.bytedance.sdk.openadsdk.core.j;

public class z {

    public static boolean sl() {
        return true;
    }
}
