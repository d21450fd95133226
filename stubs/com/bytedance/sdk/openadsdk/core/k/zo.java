/* Stand-in for the ad SDK's ad event; the touch listener's sl(zo) hook takes one and does nothing with it. */
package com.bytedance.sdk.openadsdk.core.k;

public class zo {
}
