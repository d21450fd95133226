/*
 * Reports a game role to the /api/collect/roleInfo endpoint. Both submitRoleInfo overloads copy
 * their input into a RoleInfoBean and pass it to submit. submit adds app id, token, a noLogin flag
 * and the channel id, then posts through AppUtil_OuterAccess with a main-looper Handler that only
 * logs the outcome. submit reads the Context stored by init, so init should run before any submit.
 */
package com.meltavio.sdk.library.roleinfo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.meltavio.mutisdk.library.game.SdkUrls;
import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.loopj.android.http.RequestParams;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.LogUtil;

import java.util.HashMap;

public class RoleInfoWorker {
	
	private static final String TAG="RoleInfoWorker";
	
	private static volatile RoleInfoWorker instance=null;
	
	private Context context;
	
	private RoleInfoWorker(){
		
	}
	
	public static RoleInfoWorker getInstance(){
		if(instance==null){
			synchronized (RoleInfoWorker.class) {
				if(instance==null){
					instance=new RoleInfoWorker();
				}
			}
		}
		return instance;
	}
	
	public RoleInfoWorker init(Context con){
		this.context=con;
		// Returns the static instance so the call can be chained after getInstance.
		return instance;
	}
	
	public void submit(RoleInfoBean roleInfoBean){
		LogUtil.i(TAG,">>>>>>>>>>>>>>");
		try {
			RequestParams rp = new RequestParams();
			rp.put("appId", AppUtil.getAppid(context));
			rp.put("token", AppUtil.getToken(context));
			// noLogin is "1" when the stored token is null or empty, and "0" otherwise.
			rp.put("noLogin",TextUtils.isEmpty(AppUtil.getToken(context))?"1":"0");
			
			rp.put("roleId",roleInfoBean.getRoleId());
			rp.put("roleLevel",roleInfoBean.getRoleLevel());
			rp.put("roleName",roleInfoBean.getRoleName());
			rp.put("realmId",roleInfoBean.getRealmId());
			rp.put("realmName",roleInfoBean.getRealmName());
            rp.put("ext",AppUtil.getChannelId(context));
			AppUtil_OuterAccess.doAppHttpClientPost(SdkUrls.BASE_URL + "/api/collect/roleInfo",
					rp, new Handler(Looper.getMainLooper()) {
						@Override
						public void handleMessage(Message msg) {
							super.handleMessage(msg);
							// Any value other than 1 is logged as a failure.
							if (msg.what == 1) {
                                LogUtil.i(TAG,"角色上报成功");
                            } else{
                                LogUtil.i(TAG,"角色上报失败");
							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.i(TAG,e.getMessage());
		}
	}
	
	
	public void submitRoleInfo(HashMap roleInfo){
		MultiLogUtil.i(TAG,"-------submitRoleInfo---------");
		try {
			RoleInfoBean roleInfoBean=new RoleInfoBean();
			// Keys are lowercase. A missing key becomes the text "null" through concatenation,
			// e.g. a map without "zoneid" gives realmId "null".
			roleInfoBean.setRoleId(""+roleInfo.get("roleid"));
			roleInfoBean.setRoleName(""+roleInfo.get("rolename"));
			roleInfoBean.setRoleLevel(""+roleInfo.get("rolelevel"));
			roleInfoBean.setRealmId(""+roleInfo.get("zoneid"));
			roleInfoBean.setRealmName(""+roleInfo.get("zonename"));
			
			submit(roleInfoBean);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.i(TAG,e.getMessage());
		}
	}
	
	public void submitRoleInfo(String roleid, String rolename, long rolelevel, long rolecreateTime, String zoneid, String zonename){
		MultiLogUtil.i(TAG,"-------submitRoleInfo2---------");
		try {
			RoleInfoBean roleInfoBean=new RoleInfoBean();
			roleInfoBean.setRoleId(roleid);
			roleInfoBean.setRoleName(rolename);
			// The long level is sent as decimal text, e.g. 12 becomes "12".
			roleInfoBean.setRoleLevel(rolelevel+"");
			roleInfoBean.setRealmId(zoneid);
			roleInfoBean.setRealmName(zonename);
			
			submit(roleInfoBean);
		} catch (Exception e) {
			e.printStackTrace();
			LogUtil.i(TAG,e.getMessage());
		}
	}
}
