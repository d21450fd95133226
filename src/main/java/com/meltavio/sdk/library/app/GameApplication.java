/*
 * Application subclass that exposes a static app context and, early in startup, loads a hotfix dex
 * when one exists on disk. attachBaseContext stores the context and checks the file path; onCreate
 * then initializes the SDK config, user-action tracking and Utils with the application.
 */
package com.meltavio.sdk.library.app;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.meltavio.sdk.library.config.SdkDataConfig;
import com.meltavio.sdk.library.data.event.AppUserActionMaster;
import com.meltavio.sdk.v3.hotfix.HandV3Hotfix;
import com.meltavio.sdk.v3.hotfix.HotfixFileConfig;
import com.meltavio.sdk.v3.utils.Utils;

import java.io.File;

public class GameApplication extends Application {
	
	private static final String TAG = "GameApplication";
	public static Context sApplicationContext;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Set here rather than in onCreate, so getContext already works during the hotfix step and
		// later startup.
		sApplicationContext = this;
		//热修复逻辑
		File file = new File(HotfixFileConfig.HAND_FILE_DATA+base.getPackageName()+HotfixFileConfig.HAND_FILE_DEX);
		if(file.exists()){
            Log.e("====", "upHotfix");
            HandV3Hotfix.hand_fix(getClassLoader(),getCodeCacheDir().getAbsolutePath(), HotfixFileConfig.HAND_FILE_DATA+base.getPackageName()+HotfixFileConfig.HAND_FILE_DEX);
        }else{
            Log.e("====", "noHotfix");
        }

	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.i(TAG,"***********onCreate***********");
		SdkDataConfig.getInstance().init(this);
		AppUserActionMaster.getInstance().init(this);
		
		Utils.init(this);
	}


	public static Context getContext() {
		return sApplicationContext;
	}
	
}
