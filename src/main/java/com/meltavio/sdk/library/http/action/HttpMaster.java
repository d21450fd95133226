/*
 * Lazily created singleton that keeps an Activity reference. setActivity stores that reference and
 * returns the shared instance, so calls can be chained.
 */
package com.meltavio.sdk.library.http.action;

import android.app.Activity;

public class HttpMaster {

	private final static String TAG = "HttpMaster";
	
	private Activity act;
	private static volatile HttpMaster instance=null;
	
	private HttpMaster(){
		
	}
	
	public static HttpMaster getInstance(){
		if(instance==null){
			synchronized (HttpMaster.class) {
				if(instance==null){
					instance=new HttpMaster();
				}
			}
		}
		return instance;
	}
	
	public HttpMaster setActivity(Activity context){
		this.act=context;
		if(instance!=null){
			return instance;
		}else{
			return getInstance();
		}
	}
	
}
