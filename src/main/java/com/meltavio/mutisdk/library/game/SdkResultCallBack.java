/*
 * The game implements this, and the SDK calls it back with each result.
 */
package com.meltavio.mutisdk.library.game;

import android.os.Bundle;

/**
 * 游戏回调:成功带结果Bundle,失败带错误码和说明
 */
public interface SdkResultCallBack {

    void onSuccess(Bundle bundle);

    void onFailture(int code, String msg);
}
