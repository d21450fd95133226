package com.meltavio.sdk.v3.view;

import com.meltavio.sdk.v3.suspension.SuspensionActivityWeb;

/**
 * 客服中心网页：以 SupensionConfig.ONLINE_SERVICE(即客服 KEFU 动作)启动的悬浮窗网页。
 */
public class ServiceActivityWeb extends SuspensionActivityWeb {
}
