/* Stand-in for the Tencent ad-action SDK: how the host says what device data it may read. */
package com.qq.gdt.action;

public interface PrivateController {
    String getDevImei();

    boolean isCanUsePhoneState();
}
