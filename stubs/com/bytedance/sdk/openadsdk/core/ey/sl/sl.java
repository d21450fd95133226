/* Stand-in for the ad SDK's listener component base type. */
package com.bytedance.sdk.openadsdk.core.ey.sl;

public abstract class sl {
}
