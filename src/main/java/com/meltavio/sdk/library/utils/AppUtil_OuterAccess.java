/*
 * Static facade that other modules call instead of AppUtil and the SDK's workers. Most methods
 * forward one to one: settings to AppUtil, HTTP posts and retries to AppUtil and HttpRepeatUtil,
 * tracking JSON to DataRecordWorker, prepay parameters to SdkRequest_prepay, and file logging to
 * LogFileUtil. A few compute their value here: device brand, model, screen size, OS level, a
 * timestamp string and the OS label. The pay type lives in the static
 * ConfigController.PAY_PAYTYPE, shared by all callers and not tied to the Context passed in.
 */
package com.meltavio.sdk.library.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.meltavio.mutisdk.library.game.SdkResultCallBack;
import com.loopj.android.http.RequestParams;
import com.meltavio.sdk.library.common.SdkRequest_prepay;
import com.meltavio.sdk.library.data.DataRecordWorker;
import com.meltavio.sdk.library.hmdatatrace.HmLoginTraceImpl;
import com.meltavio.sdk.library.hmdatatrace.IHmLoginTrace;
import com.meltavio.sdk.library.utils.repeat.http.HttpRepeatUtil;

import java.util.Properties;

import org.json.JSONException;

/**
 * 对外暴露的所有接口全部写在这里
 */
public class AppUtil_OuterAccess {
	
	
	/**
	 * Public mutable static shared by all code in the process; the last assignment wins.
	 */
	public static SdkResultCallBack singlePayOrderListener;

	/**
	 * RoleInfoWorker reads the token through AppUtil.getToken and sends noLogin "1" when it is
	 * empty.
	 */
	public static void setToken(Context con, String token) {
		AppUtil.setToken(con, token);
	}

	public static String getToken(Context con) {
		return AppUtil.getToken(con);
	}

	/**
	 * RoleInfoWorker sends the value of AppUtil.getAppid as appId.
	 */
	public static void setHmAppid(Context con, String appid) {
		AppUtil.setAppid(con, appid);
	}

	public static String getHmAppid(Context con) {
		return AppUtil.getAppid(con);
	}

	public static void setHmAppKey(Context con, String appKey) {
		AppUtil.setAppkey(con, appKey);
	}

	public static String getHmAppKey(Context con) {
		return AppUtil.getAppkey(con);
	}

	public static void setDataeyeId(Context con, String dataeyeId) {
		AppUtil.setDataeyeId(con, dataeyeId);
	}

	public static String getChannelAppid(Context con) {
		return AppUtil.getChannelAppid(con);
	}

	public static String getChannelAppKey(Context con) {
		return AppUtil.getChannelAppKey(con);
	}

	public static String getSdkVersion(Context con) {
		return AppUtil.getSdkVersion(con);
	}

	/**
	 * RoleInfoWorker sends the value of AppUtil.getChannelId as ext.
	 */
	public static void setChannelId(Context con, String channelId) {
		AppUtil.setChannelId(con, channelId);
	}

	public static String getChannelId(Context con) {
		return AppUtil.getChannelId(con);
	}

	/**
	 * Uses Resources.getIdentifier, which returns 0 when no resource matches, e.g. for an unknown
	 * name with type "drawable".
	 */
	public static int getIdByName(String name, String type, String packageName,
			Context cons) {
		return cons.getResources().getIdentifier(name, type, packageName);
	}

	public static String getDataeyeId(Context con) {
		return AppUtil.getDataeyeId(con);
	}

	public static String getIsUseWxSdk(Context con){
		return AppUtil.getIsUseWxSdk(con);
	}
	
	public static void setIsDebug(Context con, boolean isDebug) {
		AppUtil.setIsDebug(con, isDebug);
	}

	public static boolean getIsDebug(Context con) {
		return AppUtil.getIsDebug(con);
	}
	
	
	
	
	public static String getBrand(){
		return Build.BRAND;
	}
	public static String getModel(){
		return Build.MODEL;
	}
	/**
	 * Returns "windows" when RealPhoneUtil reports the device is not a real phone, and "1"
	 * otherwise. A check that throws is printed and also yields "1", so it counts as a phone.
	 */
	public static String getOs(Activity act){
		try{
			if(!RealPhoneUtil.isRealPhone(act)){
				return "windows";
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return "1";
	}
	/**
	 * Width in pixels of the default display, read from WindowManager; getHpi reads the height the
	 * same way.
	 */
	public static int   getWpi(Context con){
		WindowManager wm = (WindowManager) con.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getWidth();
	}
	public static int   getHpi(Context con){
		WindowManager wm = (WindowManager) con.getSystemService(Context.WINDOW_SERVICE);
		return wm.getDefaultDisplay().getHeight();
	}
	public static int   getSysversion(){
		return android.os.Build.VERSION.SDK_INT;
	}
	/**
	 * Formats the current time in the default time zone with java.sql.Timestamp.toString, as
	 * yyyy-mm-dd hh:mm:ss followed by fractional seconds without trailing zeros.
	 */
	public static String getTimestamp(){
		return new java.sql.Timestamp(System.currentTimeMillis()).toString();
	}
	public static String getIMEI(Context con) {
		return AppUtil.getIMEI(con);
	}
	/**
	 * 获取sim卡串号
	 */
	
	private static String getSIM(Context ctx){
		TelephonyManager tm= (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
		// Returns an empty string instead of null when no serial is available.
		return tm.getSimSerialNumber() != null? tm.getSimSerialNumber():"" ;
	}
	public static String getIMSI(Context con) {
		return AppUtil.getIMSI(con);
	}
	
	
	public static void doAppHttpClientPost(String url, RequestParams params,
			Handler handler) {
		AppUtil.doAppHttpClientPost(url, params, handler);
	}
	
	public static String Md5(String content) {
		return  AppUtil.Md5(content);
	}
	
	public static void setYsdkUserLoginType(Context con, String loginType) {
		AppUtil.setYsdkUserLoginType(con, loginType);
	}

	public static String getYsdkUserLoginType(Context con) {
		return AppUtil.getYsdkUserLoginType(con);
	}
	
	public static void setYsdkUserNickName(Context con, String nickName) {
		AppUtil.setYsdkUserNickName(con, nickName);
	}

	public static String getYsdkUserNickName(Context con) {
		return AppUtil.getYsdkUserNickName(con);
	}
	
	public static void setYsdkUserGender(Context con, String gender) {
		AppUtil.setYsdkUserGender(con, gender);
	}

	public static String getYsdkUserGender(Context con) {
		return AppUtil.getYsdkUserGender(con);
	}
	
	public static void setYsdkUserPictureMiddle(Context con, String pictureMiddle) {
		AppUtil.setYsdkUserPictureMiddle(con, pictureMiddle);
	}

	public static String getYsdkUserPictureMiddle(Context con) {
		return AppUtil.getYsdkUserPictureMiddle(con);
	}
	
	
	public static void setIsTestdemoDebug(Context con, boolean isDebug) {
		AppUtil.setIsTestdemoDebug(con, isDebug);
	}

	public static boolean getIsTestdemoDebug(Context con) {
		return AppUtil.getIsTestdemoDebug(con);
	}
	
	public static void setHasAlipay(Context con, int hasAlipay) {
		AppUtil.setHasAlipay(con, hasAlipay);
	}
	
	
	public static void setDoOpenTxLive(Context con, int doOpenTxLive) {
		AppUtil.setDoOpenTxLive(con, doOpenTxLive);
	}

	public static int getDoOpenTxLive(Context con) {
		return AppUtil.getDoOpenTxLive(con);
	}
	
	/**
	 * Forwards to the shared HttpRepeatUtil with the retry count. No Handler is passed, so this
	 * call gives the caller no result.
	 */
	public static void httpRepeat(String url, RequestParams requestParams,
			int retrytimes) {
		HttpRepeatUtil.getInstance()
				.sendRepeat(url, requestParams, retrytimes);
	}
	
    /**
     * Same as httpRepeat, but hands a Handler to sendRepeat_single for the outcome.
     */
    public static void httpRepeat_single(String url, RequestParams requestParams, int retrytimes, Handler handler) {
        HttpRepeatUtil.getInstance().sendRepeat_single(url, requestParams, retrytimes, handler);
    }
    
    
    public static int getVersionCode(Context mContext) {
        return AppUtil.getVersionCode(mContext);
    }
    
    public static int getCurVersionCode(Context con){
    	return AppUtil.getCurVersionCode(con);
    }
    public static void setCurVersionCode(Context con, int curVersionCode) {
		AppUtil.setCurVersionCode(con, curVersionCode);
	}
    
    
    /**
     * getGamePublishChannel returns a String even though this setter takes an int.
     */
    public static void setGamePublishChannel(Context con,int gamePublishChannel){
		AppUtil.setGamePublishChannel(con, gamePublishChannel);
	}
	
	public static String getGamePublishChannel(Context con){
		return AppUtil.getGamePublishChannel(con);
	}
	
	
	public static void setIsLandscape(Context con,int isLandscape){
		 AppUtil.setIsLandscape(con, isLandscape);
	}
	
	public static int getIsLandscape(Context con){
		return AppUtil.getIsLandscape(con);
	}
	
	
	public static void setGameUseSdk(Context con, int gameUseSdk){
		AppUtil.setGameUseSdk(con,gameUseSdk);
	}
	
	public static int getGameUseSdk(Context con){
		return AppUtil.getGameUseSdk(con);
	}
	
	public static Properties readPropertites(Context context,String fileName){
		return AppUtil.readPropertites(context,fileName);
	}
	
	
	public static String getZipString2Json(String zipString){
		return AppUtil.getZipString2Json(zipString);
	}
	
	
	public static int getIsDoAppUpdate(Context con){
		return AppUtil.getIsDoAppUpdate(con);
	}
	
	public static int getIsDoOpenDataRecord(Context con){
		return AppUtil.getIsDoOpenDataRecord(con);
	}
	
	/**
	 * The JSON is built by the DataRecordWorker singleton and returned as a String.
	 */
	public static String getTrackingioJSONObject(Context con){
		return DataRecordWorker.getInstance().getTrackingioJSONObject(con);
	}
	
	public static String getTrackingioJSONObject_pay(Context con){
		return DataRecordWorker.getInstance().getTrackingioJSONObject_pay(con);
	}
	
	
	
	/**
	 * Passes every argument unchanged to the SdkRequest_prepay singleton. Its checked
	 * NameNotFoundException and JSONException reach the caller.
	 */
	public static RequestParams getRequestParams_prepay(final Activity activity,
			final String goodsId, final String goodName, final double money,
			final String object, final String sid, final String sname,
			int payType, final int noLogin, final SdkResultCallBack sdkResultCallBack,
			final String TAG) throws PackageManager.NameNotFoundException, JSONException {
		return SdkRequest_prepay.getInstance().getRequestParams(activity,
				goodsId, goodName, money, object, sid, sname, payType, noLogin, sdkResultCallBack,
				TAG);
	}
	
	/**
	 * Returns the HmLoginTraceImpl singleton typed as IHmLoginTrace, so callers depend only on the
	 * interface.
	 */
	public static IHmLoginTrace getHmLoginTrace(){
		return HmLoginTraceImpl.getInstance();
	}
	
	/**
	 * Hands the text and level to the LogFileUtil singleton; StorageHandler logs its write
	 * failures with level 0.
	 */
	public static void writeLog2File(String logContent, int level) {
		LogFileUtil.getInstance().write2File(logContent, level);
	}
	
	
	private static void initHmApplication(Application application) {
		AppUtil.initHmApplication(application);
	}
	
	public static String getMActName(Context con){
		return AppUtil.getMainActName(con);
	}
	
	
	public static void setYsdkLastLoginType(Context con, int loginType) {
		AppUtil.setYsdkLastLoginType(con, loginType);
	}

	public static int getYsdkLastLoginType(Context con) {
		return AppUtil.getYsdkLastLoginType(con);
	}
	
	/**
	 * The Context is not used. The value goes into the static ConfigController.PAY_PAYTYPE and is
	 * shared by every caller in the process.
	 */
	public static void setPayType(Context con, int payType) {
		ConfigController.PAY_PAYTYPE=payType;
	}

	public static int getPayType(Context con) {
		return ConfigController.PAY_PAYTYPE;
	}
	
	public static String getSelectLoginTypeNum_firstkind(Context con){
		return AppUtil.getSelectLoginTypeNum_firstkind(con);
	}
	
	public static void executeChannelSxpay(final Activity activity,
			final String goodsId, final String goodName, final double money,
			final String object, final String sid, final String sname,
			int payType, final int noLogin, final SdkResultCallBack sdkResultCallBack,
			final String TAG) {
	}
	
}
