/* Stand-in for the ad SDK's component list: holds a listener's components and finds one by class. */
package com.bytedance.sdk.openadsdk.core.ey.sl;

import java.util.ArrayList;

public class gf extends ArrayList<sl> {

    public <T extends sl> T sl(Class<T> clazz) {
        for (sl component : this) {
            if (clazz.isInstance(component)) {
                return clazz.cast(component);
            }
        }
        return null;
    }
}
