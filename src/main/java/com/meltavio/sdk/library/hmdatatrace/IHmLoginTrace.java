package com.meltavio.sdk.library.hmdatatrace;

import android.content.Context;

/**
 * 登录过程追踪
 */
public interface IHmLoginTrace {

    /**
     * 登录流程结束(渠道登录失败时带上失败信息)
     */
    void onAfter(Context context, String msg);
}
