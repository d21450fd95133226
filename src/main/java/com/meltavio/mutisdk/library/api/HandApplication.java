/*
 * Application entry point that runs GameApplication's startup and then logs that onCreate ran.
 */
package com.meltavio.mutisdk.library.api;

import android.util.Log;

import com.meltavio.sdk.library.app.GameApplication;

public class HandApplication extends GameApplication {
    private static final String TAG = HandApplication.class.getSimpleName();
    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG,"HandApplication onCreate");
    }
}
