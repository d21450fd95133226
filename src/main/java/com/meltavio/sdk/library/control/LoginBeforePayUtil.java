/*
 * Holds one volatile flag, so a write from any thread is seen by readers on other threads.
 */
package com.meltavio.sdk.library.control;

/**
 * 记录是否已完成登录(支付前需登录)
 */
public class LoginBeforePayUtil {

    private static volatile boolean isFinishLogin = false;

    public static void setIsFinishLogin(boolean finishLogin) {
        isFinishLogin = finishLogin;
    }
}
