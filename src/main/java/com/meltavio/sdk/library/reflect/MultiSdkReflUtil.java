/*
 * Creates the channel SDK implementation for a usesdk code by reflection, through a public
 * constructor that takes an Activity. The class name comes from MultiSdkReflConfig.multiSdkMap,
 * unless DebugController.testChannelSdkClass is on and the cached channel class is non-empty. On
 * failure it shows a long toast on the UI thread and returns a MultiSdkInterfaceNull rather than
 * null.
 */
package com.meltavio.sdk.library.reflect;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.meltavio.mutisdk.library.api.MultiSdkInterface;
import com.meltavio.mutisdk.library.api.MultiSdkInterfaceNull;
import com.meltavio.sdk.library.storage.CacheHandler;
import com.meltavio.sdk.library.utils.DebugController;
import com.meltavio.sdk.library.utils.LogUtil;

import java.lang.reflect.InvocationTargetException;

public class MultiSdkReflUtil {
	
	public static MultiSdkInterface getMultiSdkInstance(int usesdk, final Activity activity){
		LogUtil.i("MultiSdkReflUtil",MultiSdkReflConfig.multiSdkMap.get(usesdk)+"--"+CacheHandler.getInstance().getChannelSdkClass());
		if(TextUtils.isEmpty(MultiSdkReflConfig.multiSdkMap.get(usesdk))) {
			// Gives up here only when no debug override applies. With the override on and set, a
			// missing map entry is not an error.
			if (!(DebugController.testChannelSdkClass && !TextUtils.isEmpty(CacheHandler.getInstance().getChannelSdkClass()))) {
				activity.runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						Toast.makeText(activity, "配置usesdk有误", Toast.LENGTH_LONG).show();
					}
				});
				return new MultiSdkInterfaceNull();
			}
		}
		try {
			// a debug channel class, when enabled and set, takes precedence over the configured one
			return (MultiSdkInterface) Class.forName(
					DebugController.testChannelSdkClass && !TextUtils.isEmpty(CacheHandler.getInstance().getChannelSdkClass()) ?
							CacheHandler.getInstance().getChannelSdkClass():
							MultiSdkReflConfig.multiSdkMap.get(usesdk)
					).getConstructor(Activity.class).newInstance(activity);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		// Reached only after one of the reflection exceptions above, each of which is printed and
		// falls through.
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				Toast.makeText(activity, "usesdk实例异常", Toast.LENGTH_LONG).show();
			}
		});
		return new MultiSdkInterfaceNull();
	}
}
