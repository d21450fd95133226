/* Stand-in for the ad SDK's touch component: told the final gesture record and asked whether it takes the up. */
package com.bytedance.sdk.openadsdk.core.ey.sl;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.k.hs;

public abstract class ey extends sl {

    public abstract void sl(hs record);

    public abstract boolean sl(View view, Context context);

    public abstract boolean sl(View parent, Point origin);
}
