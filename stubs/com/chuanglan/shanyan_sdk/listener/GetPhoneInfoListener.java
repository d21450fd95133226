/* Stand-in for the ShanYan one-key login SDK: the callback the code registers for this step. */
package com.chuanglan.shanyan_sdk.listener;

public interface GetPhoneInfoListener {
    void getPhoneInfoStatus(int code, String result);
}
