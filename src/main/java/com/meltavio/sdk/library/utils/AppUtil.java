/*
 * Static helpers for a game SDK. Most methods come in setter and getter pairs, and each pair reads
 * or writes one key in the private preference file named by FG_PREFS, falling back to a fixed
 * default when the key is absent. Device, tourist and activation identifiers are also mirrored to
 * text files in a directory built by getLogRootPath. Their getters fall back from preferences to
 * those files, and some end with DeviceConfig values. The rest reads a channel id from the APK's
 * META-INF entries, converts between URL query strings and Bundle objects, sends multipart
 * requests with HttpURLConnection, builds MD5 hex strings, and queries installed packages, running
 * processes and the network type. State is shared through the preference files, the identifier
 * files and the static dialog field; most writers use apply(), so reads in the same process see a
 * new value at once.
 */
package com.meltavio.sdk.library.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;

import com.meltavio.sdk.library.app.AppHttpClient;
import com.meltavio.sdk.library.app.GameApplication;
import com.meltavio.sdk.library.application.ApplicationInitUtil;
import com.loopj.android.http.RequestParams;
import com.meltavio.sdk.library.config.DeviceConfig;
import com.meltavio.sdk.library.storage.StorageHandler;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AppUtil {
	/**
	 * Name of the private preference file behind nearly every setter and getter here. isPrivacy
	 * and isfirst read separate files of their own, so values written there never appear under
	 * this name and the reverse.
	 */
	private static final String FG_PREFS = "shouxin_prefs";
	/**
	 * Keys inside FG_PREFS. Data already saved on devices is stored under these string values, so
	 * changing a value orphans that data: the getters would look under the new key and return
	 * their defaults.
	 */
	private static final String APPID = "appid";// 应用ID
	private static final String APPKEY = "ak";// 密钥
	private static final String ADKEY = "adkey"; // 渠道号
	private static final String COUPONDATA = "coupondata"; // 优惠券数据
	private static final String DATAINFO = "datainfo"; // 数据检测
	private static final String USERID = "userid";// 玩家ID
	private static final String UNIQUEID = "uniqueid";// 唯一ID
	private static final String USERNAME = "username";// 用户名
	private static final String USERNICK = "usernick";// 用户昵称
	private static final String PASSWORD = "pd";// 密码
	private static final String TOKEN = "token";// 验证口令
	private static final String BBS_URL = "bbsurl";// 论坛网址
	private static final String NEEDGUIDE = "guide";// 是否需要引导页
	private static final String ANDROIDID = "androidid"; // android唯一值
	private static final String YT_APP_KEY = "yt_app_key"; // 观测appkey
    private static final String SolarEnginer = "solarenginer"; // solar观测

	/**
	 * Holds the dialog most recently created by showWaitDialog so that dismissWaitDialog can reach
	 * it. It is public and static, so any caller may read or replace it, and it keeps its
	 * reference after the dialog is dismissed.
	 */
	public static Dialog dialog;

	/**
	 * 设置appid
	 *
	 * @param context
	 * @param appid
	 */
	public static void setAppid(Context context, String appid) {
		// Every setter opens an editor on FG_PREFS and finishes with apply(). That updates the
		// in-memory copy at once and writes to disk in the background, so a getter called right
		// after sees the new value even before the file is written.
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putString(APPID, appid);
		configData.apply();
	}

	/**
	 * 读取appid
	 *
	 * @param context
	 * @return
	 */
	public static String getAppid(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		// An unset appid reads as an empty string rather than null, so callers can test it with
		// TextUtils.isEmpty.
		return prefs.getString(APPID, "");
	}

	/**
	 * 设置需要引导页
	 *
	 * @param context
	 * @param flag
	 */
	public static void setNeedguide(Context context, boolean flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putBoolean(NEEDGUIDE, flag);
		configData.apply();
	}

	/**
	 * 读取引导页配置
	 *
	 * @param context
	 * @return
	 */
	public static boolean getNeedguide(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		// With no stored value the guide counts as needed; only an explicit setNeedguide(false)
		// turns it off.
		return prefs.getBoolean(NEEDGUIDE, true);
	}

	/**
	 * 从APK中META-INF/ad_开头的文件名读取渠道号
	 *
	 * @param context
	 * @return
	 */
	public static String readChannelId(Context context) {
		// Default channel kept when the APK cannot be opened, holds no matching entry, or leaves
		// an empty suffix. setChannelId and getChannelId fall back to the same value, so all three
		// methods agree on what "no channel" looks like.
		String resultData = "101";
		// sourceDir is the path of the installed base APK, which ZipFile opens directly as an
		// archive.
		String sourceDir = context.getApplicationInfo().sourceDir;
		ZipFile zipFile = null;
		try {

			zipFile = new ZipFile(sourceDir);

			// Entries are scanned in archive order and the first match wins. The test uses
			// contains rather than startsWith, so a name holding the prefix anywhere in its path
			// also matches.
			Enumeration<?> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = ((ZipEntry) entries.nextElement());
				String entryName = entry.getName();
				if (entryName.contains("META-INF/ad_")) {
					// replace removes every occurrence of the prefix and leaves the rest as the
					// channel; an entry named META-INF/ad_7 yields 7.
					resultData = entryName.replace("META-INF/ad_", "");
					break;
				}

			}

		} catch (IOException e) {

		} finally {
			// Closing is attempted whenever the archive was opened. If close throws, the result is
			// reset to the default, which discards a channel already found in the loop.
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
					resultData = "101";
				}
			}
		}
		// Covers an entry named exactly with the prefix, whose suffix after replace is empty; it
		// gets the default channel.
		if (resultData == null || resultData.length() <= 0) {
			resultData = "101";
		}

		return resultData;
	}

	/**
	 * 隐私政策
	 *
	 * @param activity
	 * @return
	 */
	public static String isPrivacy(Activity activity) {
		// Reads from a separate preference file named isPrivacy through the Application context,
		// not from FG_PREFS. It returns the stored string itself, with no as the default until
		// something writes isagreement, and logs the value on every call.
		SharedPreferences data = activity.getApplication().getSharedPreferences("isPrivacy", Context.MODE_PRIVATE);
		String string = data.getString("isagreement", "no");
		Log.i("SdkHandler", "隐私状态 " + string);
		return string;
	}

	/**
	 * 设置渠道号
	 *
	 * @param context
	 * @param adkey
	 */
	public static void setChannelId(Context context, String adkey) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		// A null or empty channel is stored as the default instead, so values written through this
		// setter never read back empty from getChannelId.
		if (TextUtils.isEmpty(adkey)) {
			adkey = "101";
		}
		configData.putString(ADKEY, adkey);
		configData.apply();
	}

	/**
	 * 读取渠道号
	 *
	 * @param context
	 * @return
	 */
	public static String getChannelId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getString(ADKEY, "101");
	}

	/**
	 * 设置密钥
	 *
	 * @param context
	 * @param appkey
	 */
	public static void setAppkey(Context context, String appkey) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putString(APPKEY, appkey);
		configData.apply();
	}

	/**
	 * 读取密钥
	 *
	 * @param context
	 * @return
	 */
	public static String getAppkey(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getString(APPKEY, "");
	}

	/**
	 * 设置优惠券数据
	 *
	 * @param context
	 * @param dataInfo
	 */
	public static void setCouponData(Context context, int dataInfo) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putInt(COUPONDATA, dataInfo);
		configData.apply();
	}

	/**
	 * 读取优惠券数据
	 *
	 * @param context
	 * @return
	 */
	public static int getCouponData(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getInt(COUPONDATA, 1);
	}

	/**
	 * 设置联网时间
	 *
	 * @param context
	 * @param dataInfo
	 */
	public static void setDataTime(Context context, int dataInfo) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putInt(DATAINFO, dataInfo);
		configData.apply();
	}

	/**
	 * 读取联网时间
	 *
	 * @param context
	 * @return
	 */
	public static int getDataTime(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getInt(DATAINFO, 1);
	}

	/**
	 * 设置玩家ID
	 *
	 * @param context
	 * @param userid
	 */
	public static void setUserid(Context context, String userid) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putString(USERID, userid);
		configData.apply();
	}

	/**
	 * 读取玩家ID
	 *
	 * @param context
	 * @return
	 */
	public static String getUserid(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getString(USERID, "");
	}

	/**
	 * 设置唯一ID
	 *
	 * @param context
	 * @param userid
	 */
	public static void setUniqueid(Context context, String userid) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putString(UNIQUEID, userid);
		configData.apply();
	}

	/**
	 * 读取唯一ID
	 *
	 * @param context
	 * @return
	 */
	public static String getUniqueid(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getString(UNIQUEID, "");
	}

	/**
	 * 设置用户名
	 *
	 * @param context
	 * @param username
	 */
	public static void setUsername(Context context, String username) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putString(USERNAME, username);
		configData.apply();
	}

	/**
	 * 读取用户名
	 *
	 * @param context
	 * @return
	 */
	public static String getUsername(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getString(USERNAME, "");
	}

	/**
	 * 设置用户昵称
	 *
	 * @param context
	 * @param usernick
	 */
	public static void setUsernick(Context context, String usernick) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putString(USERNICK, usernick);
		configData.apply();
	}

	/**
	 * 读取用户昵称
	 *
	 * @param context
	 * @return
	 */
	public static String getUsernick(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getString(USERNICK, "");
	}

	/**
	 * 设置密码
	 *
	 * @param context
	 * @param password
	 */
	public static void setPassword(Context context, String password) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		// Returns before writing when the password is null or empty, so this method can never
		// clear a stored password. The editor opened above is simply dropped.
		if (TextUtils.isEmpty(password)) {
			return;
		}
		configData.putString(PASSWORD, password);
		configData.apply();
	}

	/**
	 * 读取密码
	 *
	 * @param context
	 * @return
	 */
	public static String getPassword(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		String password = prefs.getString(PASSWORD, "");
		if (TextUtils.isEmpty(password)) {
			return "";
		} else {
			return password;
		}
	}

	/**
	 * 设置验证口令
	 *
	 * @param context
	 * @param token
	 */
	public static void setToken(Context context, String token) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putString(TOKEN, token);
		configData.apply();
	}

	/**
	 * 读取验证口令
	 *
	 * @param context
	 * @return
	 */
	public static String getToken(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getString(TOKEN, "");
	}

	/**
	 * 设置论坛
	 *
	 * @param context
	 * @param bbs
	 */
	public static void setBBS(Context context, String bbs) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putString(BBS_URL, bbs);
		configData.apply();
	}

	/**
	 * 读取论坛
	 *
	 * @param context
	 * @return
	 */
	public static String getBBS(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getString(BBS_URL, "");
	}

	private static final String TOPSETTING = "TOPSETTING";

	public static void setSettingIsTop(Context context, boolean flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putBoolean(TOPSETTING, flag);
		configData.apply();
	}

	public static boolean getSettingIsTop(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getBoolean(TOPSETTING, false);
	}

	private static final String ISPAYWEBACTIVITY = "ISPAYWEBACTIVITY";

	public static void setIsPayWebActivity(Context context, boolean flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putBoolean(ISPAYWEBACTIVITY, flag);
		configData.apply();
	}

	public static boolean getIsPayWebActivity(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getBoolean(ISPAYWEBACTIVITY, false);
	}

	private static final String IsFirst = "IsFirst";

	public static void setIsFirst(Context context, boolean flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putBoolean(IsFirst, flag);
		configData.apply();
	}

	public static boolean getIsFirst(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getBoolean(IsFirst, false);
	}

	private static final String HISTORYUSERNAME = "HISTORYUSERNAME";

	/**
	 * putStringSet saves the set's contents. Pass a newly built set rather than the one returned
	 * by getHistoryUserName, because a set obtained from getStringSet should be treated as
	 * read-only.
	 */
	public static void setHistoryUserName(Context context, Set<String> username) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putStringSet(HISTORYUSERNAME, username);
		configData.apply();
	}

	public static Set<String> getHistoryUserName(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		// The empty HashSet default is a new object on each call, so an absent key yields an
		// empty, writable set. A stored key yields the preferences' own set, which callers should
		// copy before changing.
		return prefs.getStringSet(HISTORYUSERNAME, new HashSet<String>());
	}

	private static final String ISACTIVE = "ISACTIVE";

	public static void setIsActive(Context context, boolean flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putBoolean(ISACTIVE, flag);
		configData.apply();
	}

	public static boolean getIsActive(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getBoolean(ISACTIVE, false);
	}

	private static final String ISAUTOLOGIN = "ISAUTOLOGIN";

	public static void setIsAutoLogin(Context context, boolean flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putBoolean(ISAUTOLOGIN, flag);
		configData.apply();
	}

	public static boolean getIsAutoLogin(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getBoolean(ISAUTOLOGIN, false);
	}

	private static final String ISLEFT = "ISLEFT";

	public static void setIsLeft(Context context, int flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putInt(ISLEFT, flag);
		configData.apply();
	}

	public static int getIsLeft(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getInt(ISLEFT, 0);
	}

	private static final String ISSHOWMOVEVIEW = "ISSHOWMOVEVIEW";

	public static void setIsShowMoveView(Context context, int flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putInt(ISSHOWMOVEVIEW, flag);
		configData.apply();
	}

	public static int getIsShowMoveView(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getInt(ISSHOWMOVEVIEW, 1);
	}

	private static final String USERWANTSHOWMOVEVIEW = "USERWANTSHOWMOVEVIEW";

	public static void setUserWantShowMoveView(Context context, int flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putInt(USERWANTSHOWMOVEVIEW, flag);
		configData.apply();
	}

	public static int getUserWantShowMoveView(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getInt(USERWANTSHOWMOVEVIEW, 0);
	}

	private static final String PAYFROMSETTINGACTIVITY = "PAYFROMSETTINGACTIVITY";

	public static void setPayFromSettingActivity(Context context, int flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putInt(PAYFROMSETTINGACTIVITY, flag);
		configData.apply();
	}

	public static int getPayFromSettingActivity(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getInt(PAYFROMSETTINGACTIVITY, 2);
	}

	private static final String PAYFROMRECHARGE = "PAYFROMRECHARGE";

	public static void setPayFromRecharge(Context context, int flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putInt(PAYFROMRECHARGE, flag);
		configData.apply();
	}

	public static int getPayFromrRecharge(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getInt(PAYFROMRECHARGE, 0);
	}

	private static final String ISHELPACTIVITY = "ISHELPACTIVITY";

	public static void setIsHelpActivity(Context context, int flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putInt(ISHELPACTIVITY, flag);
		configData.apply();
	}

	public static int getIsHelpActivity(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getInt(ISHELPACTIVITY, 0);
	}

	private static final String ISHOMEFINISH = "ISHOMEFINISH";

	public static void setIsHomeFinish(Context context, int flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putInt(ISHOMEFINISH, flag);
		configData.apply();
	}

	public static int getIsHomeFinish(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getInt(ISHOMEFINISH, 0);
	}

	private static final String ISHOMEPAUSESHOWVIEW = "ISHOMEPAUSESHOWVIEW";

	public static void setIsHomePauseShowView(Context context, int flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putInt(ISHOMEPAUSESHOWVIEW, flag);
		configData.apply();
	}

	public static int getIsHomePauseShowView(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getInt(ISHOMEPAUSESHOWVIEW, 0);
	}

	private static final String ISWEIXINPAUSESHOWVIEW = "ISWEIXINPAUSESHOWVIEW";

	public static void setIsWeixinPauseShowView(Context context, int flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putInt(ISWEIXINPAUSESHOWVIEW, flag);
		configData.apply();
	}

	public static int getIsWeixinPauseShowView(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getInt(ISWEIXINPAUSESHOWVIEW, 0);
	}

	private static final String RELOADPAYFROMPAYWEB = "RELOADPAYFROMPAYWEB";

	public static void setReloadPayFromPayWeb(Context context, int flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putInt(RELOADPAYFROMPAYWEB, flag);
		configData.apply();
	}

	public static int getReloadPayFromPayWeb(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getInt(RELOADPAYFROMPAYWEB, 0);
	}

	/**
	 * 微信
	 */
	private static final String WXID = "WXID";
	private static final String WXKEY = "WXKEY";
	private static final String WXREFRESHTOKEN = "WXREFRESHTOKEN";
	private static final String OTHERLOGIN = "OTHERLOGIN";
	private static final String HISUSERNAMESET = "HISUSERNAMESET";

	public static void setWxid(Context context, String id) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putString(WXID, id);
		configData.apply();
	}

	public static String getWxid(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		String wxid = prefs.getString(WXID, "");
		if (TextUtils.isEmpty(wxid)) {
			return "";
		} else {
			return wxid;
		}
	}

	public static void setWxKey(Context context, String key) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putString(WXKEY, key);
		configData.apply();
	}

	public static String getWxKey(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		String key = prefs.getString(WXKEY, "");
		if (TextUtils.isEmpty(key)) {
			return "";
		} else {
			return key;
		}
	}

	public static void setWxRefreshToken(Context context, String token) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putString(WXREFRESHTOKEN, token);
		configData.apply();
	}

	public static String getWxRefreshToken(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getString(WXREFRESHTOKEN, "");
	}

	public static void setOtherLogin(Context context, String loginFlag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putString(OTHERLOGIN, loginFlag);
		configData.apply();
	}

	public static String getOtherLogin(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		// An unset value reads as the letter F, not as an empty string, so emptiness checks will
		// not detect that setOtherLogin was never called.
		return prefs.getString(OTHERLOGIN, "F");
	}

	public static void setHisUsernameSet(Context context, Set<String> set) {
		// These traces are written only while the DebugController flag tested here is on; the
		// storage step below runs either way.
		if (DebugController.testMuMuEmulator) {
			LogUtil.i("SdkInit", "setHisUsernameSet:" + set);
		}
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putStringSet(HISUSERNAMESET, set);
		configData.apply();
	}

	public static Set<String> getHisUsernameSet(Context context) {
		if (DebugController.testMuMuEmulator) {
			LogUtil.i("SdkInit", "getHisUsernameSet");
		}
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		// HISUSERNAMESET and HISTORYUSERNAME are different keys holding separate sets, so a name
		// added through one pair of methods does not appear in the other.
		return prefs.getStringSet(HISUSERNAMESET, new HashSet<String>());
	}

	public static void setHisUsernamePsw(Context context, String username,
			String psw) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		// Both branches store psw under the username itself, with no prefix, in FG_PREFS. An empty
		// psw is written too, and a null psw removes the entry, as the Android editor treats
		// putString with null like remove. getHisUsernamePsw and getOldVersionUsername read the
		// same entry, and removeHisUsername clears it.
		if (TextUtils.isEmpty(psw)) {
			configData.putString(username, psw);
			configData.apply();
		} else {
			if (!TextUtils.isEmpty(psw)) {
				configData.putString(username, psw);
				configData.apply();
			}
		}
	}

	/**
	 * The username is used as a raw key in the same file as every named setting, so a name equal
	 * to one of the key constants in this class reads that setting.
	 */
	public static String getHisUsernamePsw(Context context, String username) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		String psw = prefs.getString(username, "");
		if (TextUtils.isEmpty(psw)) {
			return "";
		} else {
			return psw;
		}
	}

	/**
	 * Removes only the per-name entry. The name stays in any set saved by setHisUsernameSet until
	 * that set is rewritten without it.
	 */
	public static void removeHisUsername(Context context, String username) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.remove(username);
		configData.apply();
	}

	private static final String ISUSEWXSDK = "ISUSEWXSDK";

	public static void setIsUseWxSdk(Context context, String flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putString(ISUSEWXSDK, flag);
		configData.apply();
	}

	public static String getIsUseWxSdk(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getString(ISUSEWXSDK, "1");
	}

	private static final String SELECTLOGINTYPENUM_FIRSTKIND = "SELECTLOGINTYPENUM_FIRSTKIND";
	private static final String SELECTLOGINTYPENUM_SECONDKIND = "SELECTLOGINTYPENUM_SECONDKIND";

	public static void setSelectLoginTypeNum_firstkind(Context context,
			String type) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putString(SELECTLOGINTYPENUM_FIRSTKIND, type);
		configData.apply();
	}

	public static String getSelectLoginTypeNum_firstkind(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getString(SELECTLOGINTYPENUM_FIRSTKIND, "");
	}

	public static void setSelectLoginTypeNum_secondkind(Context context,
			String type) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putString(SELECTLOGINTYPENUM_SECONDKIND, type);
		configData.apply();
	}

	public static String getSelectLoginTypeNum_secondkind(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getString(SELECTLOGINTYPENUM_SECONDKIND, "");
	}

	private static final String ISFIRSTLAUNCHNEWVER = "ISFIRSTLAUNCHNEWVER";

	/**
	 * 设置新版本是否为第一次启动该版本
	 *
	 * @param context
	 * @param flag
	 */
	public static void setIsFirstLaunchNewVer(Context context, boolean flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putBoolean(ISFIRSTLAUNCHNEWVER, flag);
		configData.apply();
	}

	/**
	 * 读取新版本是否为第一次启动该版本
	 *
	 * @param context
	 * @return
	 */
	public static boolean getIsFirstLaunchNewVer(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getBoolean(ISFIRSTLAUNCHNEWVER, true);
	}

	/**
	 * 记录使用旧版本登陆时 用户名 密码 效验(是否勾选用户协议等之类的操作)
	 *
	 * @param context
	 * @param username
	 * @param password
	 */
	public static void setOldVersionUsernameAndPsw(Context context,
			String username, String password) {
		// Writes the same username-keyed entry as setHisUsernamePsw, so for a given name the two
		// methods overwrite each other. An empty password is stored as well, with no guard.
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putString(username, password);
		configData.apply();
	}

	/**
	 * 获取已使用的旧版本用户账号密码
	 *
	 * @param context
	 * @return
	 */
	public static String getOldVersionUsername(Context context, String username) {
		// Returns the value stored under the given name, which is whatever either setter above
		// last wrote there, or an empty string.
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getString(username, "");
	}

	private static final String ISDOCHANGEACCOUNT = "ISDOCHANGEACCOUNT";

	public static void setIsDoChangeAccount(Context context, boolean flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putBoolean(ISDOCHANGEACCOUNT, flag);
		configData.apply();
	}

	public static boolean getIsDoChangeAccount(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getBoolean(ISDOCHANGEACCOUNT, false);
	}

	private static final String ISDOSHOWALERT = "ISDOSHOWALERT";

	public static void setIsDoShowAlert(Context context, boolean flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putBoolean(ISDOSHOWALERT, flag);
		configData.apply();
	}

	public static boolean getIsDoShowAlert(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getBoolean(ISDOSHOWALERT, true);
	}

	private static final String ISFROMSDKINIT = "ISFROMSDKINIT";

	public static void setIsFromSdkInit(Context context, boolean flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putBoolean(ISFROMSDKINIT, flag);
		configData.apply();
	}

	public static boolean getIsFromSdkInit(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getBoolean(ISFROMSDKINIT, false);
	}

	private static final String DATAEYEID = "DATAEYEID";

	public static void setDataeyeId(Context context, String dataeyeId) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putString(DATAEYEID, dataeyeId);
		configData.apply();
	}

	public static String getDataeyeId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getString(DATAEYEID, "");
	}

	private static final String DATAEYEAD = "DATAEYEAD";

	public static void setDataeyeAd(Context context, String dataeyeAd) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putString(DATAEYEAD, dataeyeAd);
		configData.apply();
	}

	public static String getDataeyeAd(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getString(DATAEYEAD, "");
	}

	/**
	 * bundle 的参数拼接
	 *
	 * @param parameters
	 * @return
	 */
	public static String encodeUrl(Bundle parameters) {
		// A null bundle gives an empty query. openUrl still appends ? before it, so a GET without
		// parameters ends with a bare ?.
		if (parameters == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		boolean first = true;
		// Only String values are emitted; numbers, byte arrays and nested bundles are skipped
		// without notice. The first flag places & only between emitted pairs, so skipped keys
		// leave no empty separators.
		for (String key : parameters.keySet()) {
			Object value = parameters.get(key);
			if (value instanceof String) {
				if (first) {
					first = false;
				} else {
					sb.append("&");
				}
				// The one-argument URLEncoder.encode uses the platform default charset and turns a
				// space into +; key q with value a b becomes q=a+b.
				sb.append(URLEncoder.encode(key) + "="
						+ URLEncoder.encode(parameters.getString(key)));
			}
		}
		return sb.toString();
	}

	/**
	 * url的bundle解析
	 *
	 * @param s
	 * @return
	 */
	public static Bundle decodeUrl(String s) {
		// Null input returns an empty bundle, which lets parseUrl pass a missing query or fragment
		// straight in.
		Bundle params = new Bundle();
		if (s != null) {
			String array[] = s.split("&");
			for (String parameter : array) {
				// Only pieces that split into exactly two parts are kept. x=1 is kept. A bare
				// flag, an empty piece from &&, x= (split drops the trailing empty part) and x=a=b
				// (three parts) are all dropped.
				String v[] = parameter.split("=");
				if (v.length == 2) {
					// A repeated key keeps its last value, because putString overwrites the
					// earlier one.
					params.putString(URLDecoder.decode(v[0]),
							URLDecoder.decode(v[1]));
				}
			}
		}
		return params;
	}

	/**
	 * 协议的bundle解析
	 *
	 * @param url
	 * @return
	 */
	public static Bundle parseUrl(String url) {
		url = url.replace("fgwanhttp", "http");
		try {
			URL u = new URL(url);
			Bundle b = decodeUrl(u.getQuery());
			// Fragment pairs are merged after query pairs, so a key present in both takes the
			// value from the part after #.
			b.putAll(decodeUrl(u.getRef()));
			return b;
		} catch (MalformedURLException e) {
			// An unparseable URL yields an empty bundle, so callers cannot tell a malformed URL
			// from one without parameters.
			return new Bundle();
		}
	}

	/**
	 * md5 编码的处理
	 *
	 * @param data
	 * @return
	 */
	public static String md5(String data) {
		// Null input returns an empty string instead of being passed to MD5.digest.
		if (data == null) {
			return "";
		} else {
			return MD5.digest(data);
		}
	}

	/**
	 * Hashes the UTF-8 bytes of cacheKey and renders the 16-byte digest as 32 lowercase hex
	 * characters. A null argument throws NullPointerException at getBytes.
	 */
	public static String Md5(String cacheKey) {
		byte[] hash;
		try {
			hash = MessageDigest.getInstance("MD5").digest(
					cacheKey.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			// Both checked exceptions are rethrown unchecked, because every Java platform must
			// provide MD5 and UTF-8; callers need no try block.
			throw new RuntimeException("Huh, MD5 should be supported?", e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Huh, UTF-8 should be supported?", e);
		}
		StringBuilder hex = new StringBuilder(hash.length * 2);
		for (byte b : hash) {
			// toHexString drops leading zeros, so bytes below 0x10 get a 0 first; 0x0A becomes 0a
			// rather than a, keeping two characters per byte. Masking with 0xFF turns a negative
			// byte such as -1 into 255, printed ff, rather than ffffffff.
			if ((b & 0xFF) < 0x10) {
				hex.append("0");
			}
			hex.append(Integer.toHexString(b & 0xFF));
		}
		return hex.toString();
	}

	/**
	 * 基于GET，POST的操作
	 *
	 * @param url
	 * @param method
	 * @param params
	 * @return
	 * @throws MalformedURLException
	 * @throws IOException
	 */
	public static String openUrl(String url, String method, Bundle params)
			throws MalformedURLException, IOException {
		// Multipart boundary for the POST body. It must not occur inside any field value or file
		// bytes, or the receiver will split the body in the wrong place.
		String BOUNDARY = "ArYfORhtTP3i2ndDfv2rTHiSisAbouNdEefj3q2f";
		// For GET the parameters travel in the query string. Byte array values are not encoded by
		// encodeUrl, so they are dropped on this path.
		if (method.equalsIgnoreCase("GET")) {
			url = url + "?" + encodeUrl(params);
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url)
				.openConnection();

		// Appends an SDK marker to the system http.agent property. If that property is unset, the
		// concatenation produces the text null followed by the marker.
		String useragent = System.getProperties().getProperty("http.agent")
				+ " " + "FGWANAndroidSDK";

		conn.setRequestProperty("User-Agent", useragent);

		// Every method other than GET is sent as an HTTP POST. The requested name survives only as
		// a method form field, and that field is added to the caller's own bundle, which this call
		// therefore changes.
		if (!method.equalsIgnoreCase("GET")) {
			Bundle dataParams = new Bundle();
			// Byte array values are collected into a second bundle so they can be written as file
			// parts after the text fields. params must be non-null on this path, or the loop
			// throws.
			for (String key : params.keySet()) {
				Object parameter = params.get(key);
				if (parameter instanceof byte[]) {
					dataParams.putByteArray(key, (byte[]) parameter);
				}
			}
			// A method key already in params is left as it is, so the form field can differ from
			// the verb argument.
			if (!params.containsKey("method")) {
				params.putString("method", method);
			}
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "multipart/form-data;"
					+ "boundary=" + BOUNDARY);
			// setDoOutput must come before connect and getOutputStream, or the connection refuses
			// a request body.
			conn.setDoOutput(true);
			conn.setDoInput(true);
			conn.setRequestProperty("Connection", "Keep-Alive");
			conn.connect();
			OutputStream os = new BufferedOutputStream(conn.getOutputStream());

			// Text parts are written first, then one file part per byte array, using its key as
			// the filename and a generic content type. The closing boundary with its two trailing
			// dashes ends the multipart body. getBytes uses the platform default charset.
			os.write(encodePostBody(params, BOUNDARY).getBytes());

			if (!dataParams.isEmpty()) {
				for (String key : dataParams.keySet()) {
					os.write(("--" + BOUNDARY + "\r\n" + "Content-Disposition: form-data; filename=\""
							+ key + "\"\r\n").getBytes());
					os.write(("Content-Type: content/unknown" + "\r\n" + "\r\n")
							.getBytes());
					os.write(dataParams.getByteArray(key));
					os.write("\r\n".getBytes());
				}
			}
			os.write(("--" + BOUNDARY + "--\r\n").getBytes());
			os.flush();
			// Closing the stream completes the request body before the response is read below.
			os.close();
		}

		String response = "";
		try {
			// HttpURLConnection throws FileNotFoundException from getInputStream for some error
			// statuses such as 404, and the body is then read from the error stream so callers
			// still get the server's text. Other IOExceptions propagate, and disconnect runs in
			// every case.
			response = read(conn.getInputStream());
		} catch (FileNotFoundException e) {
			response = read(conn.getErrorStream());
		} finally {
			conn.disconnect();
		}
		return response;
	}

	/**
	 * Concatenates lines with their line breaks removed, so a two-line body a then b becomes ab.
	 * Bytes are decoded with the default charset, and the stream is closed once reading completes.
	 */
	private static String read(InputStream in) throws IOException {
		StringBuilder sb = new StringBuilder();
		BufferedReader r = new BufferedReader(new InputStreamReader(in), 1000);
		for (String line = r.readLine(); line != null; line = r.readLine()) {
			sb.append(line);
		}
		in.close();
		return sb.toString();
	}

	/**
	 * bundle 的封装上送
	 *
	 * @param parameters
	 * @param boundary
	 * @return
	 */
	public static String encodePostBody(Bundle parameters, String boundary) {
		// Builds only the text fields. Each String value becomes a part named by its key, and
		// other value types are skipped here so that openUrl can send byte arrays as file parts.
		// No closing boundary is written; openUrl appends it. A null bundle gives an empty body.
		if (parameters == null)
			return "";
		StringBuilder sb = new StringBuilder();
		for (String key : parameters.keySet()) {
			Object parameter = parameters.get(key);
			if (!(parameter instanceof String)) {
				continue;
			}
			sb.append("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + key + "\"\r\n\r\n" + parameter);
			sb.append("\r\n");
		}
		return sb.toString();
	}

	public static String getModel() {
		return android.os.Build.MODEL;
	}

	/**
	 * Formats the default display's width and height in pixels as width, the letter x, then
	 * height, for example 720x1280. Both values come from deprecated Display getters.
	 */
	public static String getWH(Activity activity) {
		Display display = activity.getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		return width + "x" + height;
	}

	public static String getIMEI(Context context) {
		return DeviceConfig.getIMEI(context);
	}

	private static String getSIM(Context context) {
		TelephonyManager TelephonyMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// Reading the SIM serial needs phone-state permission, and the platform throws
		// SecurityException when access is refused. Nothing here catches it, so it reaches the
		// caller of getSerial.
		if (TelephonyMgr.getSimSerialNumber() != null) {
			return TelephonyMgr.getSimSerialNumber();
		} else {
			return "";
		}
	}

	public static String getIMSI(Context context) {
		return DeviceConfig.getIMSI(context);
	}

	/**
	 * Joins the IMEI with the IMSI when the IMSI is non-empty, otherwise with the SIM serial. It
	 * returns empty only when both are empty, so the IMEI is never returned alone. imsi.equals
	 * requires DeviceConfig.getIMSI to return non-null.
	 */
	private static String getSerial(Context context) {
		String iemi = getIMEI(context);
		String imsi = getIMSI(context);
		if (!imsi.equals("")) {
			return iemi + imsi;
		}
		String sim = getSIM(context);
		if (!sim.equals("")) {
			return iemi + sim;
		}
		return "";
	}

	public static String getOsVersion() {
		// Build.VERSION.SDK is the API level as a string, for example 28, not a release name.
		return android.os.Build.VERSION.SDK;
	}

	/**
	 * Returns wifi for Wi-Fi. For a mobile network it returns the network's extra info in
	 * lowercase, which on many devices is the access point name. It returns an empty string with
	 * no active network, for other network types, or when the mobile extra info is missing or
	 * empty.
	 */
	public static String getNetworkType(Context context) {
		String netType = "";
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// getActiveNetworkInfo gives null when no network is connected, and that case returns
			// the empty string.
			NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo == null) {
				return netType;
			}
			int nType = networkInfo.getType();
			if (nType == ConnectivityManager.TYPE_MOBILE) {
				String extraInfo = networkInfo.getExtraInfo();
				if (extraInfo == null) {
					return netType;
				} else {
					if (!extraInfo.equals("")) {
						netType = extraInfo.toLowerCase();
					}
				}
			} else if (nType == ConnectivityManager.TYPE_WIFI) {
				netType = "wifi";
			}
		} catch (Exception e) {
			// Any failure, such as a refused connectivity lookup, is logged through
			// AppUtil_OuterAccess, and the value reached so far is returned.
			AppUtil_OuterAccess.writeLog2File("Apputil   getNetworkType="
					+ e.getMessage(), 0);
			e.printStackTrace();
		}
		return netType;
	}

	/**
	 * Uses its own preference file and flips the flag on the first read. It returns true once per
	 * install, or once after app data is cleared, and false on every later call, including later
	 * calls in the same run, because apply updates memory at once.
	 */
	public static boolean isfirst(Context context) {
		SharedPreferences mSharedPreferences = context.getSharedPreferences("first_launch", Context.MODE_PRIVATE);
		boolean isFirst = mSharedPreferences.getBoolean("first", true);
		if (isFirst) {
			SharedPreferences.Editor mEditor = mSharedPreferences.edit();
			mEditor.putBoolean("first", false);
			mEditor.apply();
		}
		return isFirst;
	}

	public static int getIdByName(String className, String type,
			String packageName, Context context) {
		// Resolves a resource id by name at run time; className is really the resource name.
		// getIdentifier returns 0 when nothing matches, so callers must treat 0 as not found.
		return context.getResources().getIdentifier(className, type, packageName);
	}

	/**
	 * Compares full process names over the whole list without stopping at a match, so a secondary
	 * process such as pkg:remote does not match pkg. Recent Android releases list only the
	 * caller's own processes here, so other apps cannot be detected.
	 */
	public static boolean isProessRunning(Context context, String proessName) {

		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> lists = activityManager
				.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo info : lists) {
			if (info.processName.equals(proessName)) {
				isRunning = true;
			}
		}
		return isRunning;
	}

	/**
	 * Walks the full installed package list looking for one fixed package name. Under the package
	 * visibility rules of newer Android releases, apps not declared in the manifest are hidden
	 * from getInstalledPackages, and this method then returns false.
	 */
	public static boolean isWeixinClientAvilible(Context context) {
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals("com.tencent.mm")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Same scan as the method above, looking for a different fixed package name.
	 */
	public static boolean isQQClientAvilible(Context context) {
		final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
		List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
		if (pinfo != null) {
			for (int i = 0; i < pinfo.size(); i++) {
				String pn = pinfo.get(i).packageName;
				if (pn.equals("com.tencent.mobileqq")) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Reads the deprecated int versionCode. If this package is not found, the result stays 0,
	 * which getAppVersion turns into the string 0.
	 */
	public static int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			versionCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * Builds and shows a message-only dialog immediately, so it must run on the main thread with a
	 * context that can host a window, such as an Activity. Each call overwrites the static
	 * reference, so dismissWaitDialog only reaches the most recent dialog.
	 */
	public static void showWaitDialog(Context context) {
		Dialog alertDialog = new AlertDialog.Builder(context).setMessage("对话框的内容").create();
		alertDialog.show();
		dialog = alertDialog;
	}

	public static void dismissWaitDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * 判断某个界面是否在前台
	 *
	 * @param context
	 * @return 是否在前台显示
	 */
	public static boolean isAppOnForeground(Context context) {
		// Counts the app as foreground only when the process named exactly like the package has
		// foreground importance. Other processes of the app, named with a colon suffix, never
		// count, and a null process list is treated as background.
		ActivityManager activityManager = (ActivityManager) context
				.getApplicationContext().getSystemService(
						Context.ACTIVITY_SERVICE);
		String packageName = context.getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		if (appProcesses == null)
			return false;
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 原样返回json，空值返回空字符串
	 *
	 * @param jsonStr
	 * @return
	 */
	public static String getJson2ZipString(String jsonStr) {
		if (TextUtils.isEmpty(jsonStr)) {
			jsonStr = "";
		}
		return jsonStr;
	}

	/**
	 * 原样返回字符串，空值返回空字符串
	 *
	 * @param zipStr
	 * @return
	 */
	public static String getZipString2Json(String zipStr) {
		if (TextUtils.isEmpty(zipStr)) {
			zipStr = "";
		}

		return zipStr;
	}

	private static final String ISDEBUG = "ISDEBUG";

	public static void setIsDebug(Context context, boolean flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putBoolean(ISDEBUG, flag);
		configData.apply();
	}

	public static boolean getIsDebug(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getBoolean(ISDEBUG, false);
	}

	/**
	 * Loads a properties file from assets. Any IOException, including a missing file, returns null
	 * rather than an empty Properties, so callers must check for null. Properties.load decodes the
	 * stream as ISO-8859-1, so other characters need escapes in the file.
	 */
	public static Properties readPropertites(Context context,
			String aFileName) {
		Properties props = null;
		try {
			InputStream is = context.getResources().getAssets()
					.open(aFileName);
			props = new Properties();
			props.load(is);
			is.close();
		} catch (IOException ex) {
			props = null;
		}
		return props;
	}

	public static String getSdkVersion(Context context) {
		return DeviceConfig.getSdkVersion();
	}

	/**
	 * The version code from getVersionCode as text, so an unknown package gives 0.
	 */
	public static String getAppVersion(Context context) {
		return getVersionCode(context) + "";
	}

	public static void doAppHttpClientPost(String urlString,
			RequestParams updateRequest, Handler handler) {
		AppHttpClient.loginpost(urlString, updateRequest, handler);
	}

	private static final String ISOTHERSDKDOSHOWTOURISTALERT = "ISOTHERSDKDOSHOWTOURISTALERT";

	public static void setIsOtherSdkDoShowTouristAlert(Context context,
			boolean flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putBoolean(ISOTHERSDKDOSHOWTOURISTALERT, flag);
		configData.apply();
	}

	public static boolean getIsOtherSdkDoShowTouristAlert(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getBoolean(ISOTHERSDKDOSHOWTOURISTALERT, true);
	}

	private static final String YSDKUSERLOGINTYPE = "YSDKUSERLOGINTYPE";

	public static void setYsdkUserLoginType(Context context, String loginType) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putString(YSDKUSERLOGINTYPE, loginType);
		configData.apply();
	}

	public static String getYsdkUserLoginType(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getString(YSDKUSERLOGINTYPE, "");
	}

	private static final String YSDKUSERNICKNAME = "YSDKUSERNICKNAME";

	public static void setYsdkUserNickName(Context context, String nickName) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putString(YSDKUSERNICKNAME, nickName);
		configData.apply();
	}

	public static String getYsdkUserNickName(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getString(YSDKUSERNICKNAME, "");
	}

	private static final String YSDKUSERGENDER = "YSDKUSERGENDER";

	public static void setYsdkUserGender(Context context, String gender) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putString(YSDKUSERGENDER, gender);
		configData.apply();
	}

	public static String getYsdkUserGender(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getString(YSDKUSERGENDER, "");
	}

	private static final String YSDKUSERPICTUREMIDDLE = "YSDKUSERPICTUREMIDDLE";

	public static void setYsdkUserPictureMiddle(Context context, String pictureMiddle) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putString(YSDKUSERPICTUREMIDDLE, pictureMiddle);
		configData.apply();
	}

	public static String getYsdkUserPictureMiddle(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getString(YSDKUSERPICTUREMIDDLE, "");
	}

	private static final String ISTESTDEMODEBUG = "ISTESTDEMODEBUG";

	public static void setIsTestdemoDebug(Context context, boolean flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putBoolean(ISTESTDEMODEBUG, flag);
		configData.apply();
	}

	public static boolean getIsTestdemoDebug(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getBoolean(ISTESTDEMODEBUG, false);
	}

	/**
	 * Divides by display density and adds 0.5 before truncating, which rounds to nearest for
	 * positive values. 301 px at density 2.0 gives 150.5 + 0.5 = 151, and 299 px gives 149.5 + 0.5
	 * = 150. Negative input truncates toward zero: -3 px gives -1.5 + 0.5 = -1.
	 */
	public static int px2dp(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	private static final String ISSETTINGACTIVITYFROMMOVEVIEW = "ISSETTINGACTIVITYFROMMOVEVIEW";

	public static void setIsSettingActivityFromMoveView(Context context,
			boolean flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putBoolean(ISSETTINGACTIVITYFROMMOVEVIEW, flag);
		configData.apply();
	}

	public static boolean getIsSettingActivityFromMoveView(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getBoolean(ISSETTINGACTIVITYFROMMOVEVIEW, false);
	}

	private static final String ISSETRECOMMENDVISIBLEONSETTINGPAGE = "ISSETRECOMMENDVISIBLEONSETTINGPAGE";

	public static void setIsSetRecommendVisibleOnSettingPage(Context context,
			int flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putInt(ISSETRECOMMENDVISIBLEONSETTINGPAGE, flag);
		configData.apply();
	}

	public static int getIsSetRecommendVisibleOnSettingPage(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getInt(ISSETRECOMMENDVISIBLEONSETTINGPAGE, 0);
	}

	private static final String HASALIPAY = "HASALIPAY";

	public static void setHasAlipay(Context context, int has) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putInt(HASALIPAY, has);
		configData.apply();
	}

	public static int getHasAlipay(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getInt(HASALIPAY, 1);
	}

	private static final String DOOPENTXLIVE = "DOOPENTXLIVE";

	public static void setDoOpenTxLive(Context context, int doOpen) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putInt(DOOPENTXLIVE, doOpen);
		configData.apply();
	}

	public static int getDoOpenTxLive(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getInt(DOOPENTXLIVE, 0);
	}

	private static final String FLOATVIEWDOSHOW = "FLOATVIEWDOSHOW";

	public static void setFloatViewDoShow(Context context, boolean flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putBoolean(FLOATVIEWDOSHOW, flag);
		configData.apply();
	}

	/**
	 * This key is separate from SHOWONLINEFLOATVIEW, which getShowOnline_FloatView reads with the
	 * opposite default; no code here links the two.
	 */
	public static boolean getFloatViewDoShow(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getBoolean(FLOATVIEWDOSHOW, true);
	}

	/**
	 * Two distinct ids are kept. deviceid is managed by setDeviceId and getDeviceId together with
	 * device.txt; the literal newdeviceid key is managed by setNewDeviceId and getNewDeviceId
	 * together with newdeviceid.txt. getDeviceId falls back to the second id when it finds nothing
	 * of its own.
	 */
	private static final String DEVICEID = "deviceid";

	/**
	 * Assigns a device id only once. It stops if FG_PREFS already holds one, or if an existing
	 * device.txt is found. Otherwise it takes getNewDeviceId and saves that value to preferences,
	 * optionally to external files, and to device.txt under getLogRootPath, where later
	 * getDeviceId calls look.
	 */
	public static void setDeviceId(Context context) throws Exception {
		String deviceId = null;
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		String loginDeviceId = prefs.getString(DEVICEID, "");
		if (!TextUtils.isEmpty(loginDeviceId)) {
			return;
		}

		// While DebugController.testStroge is on, a non-empty device.txt in StorageHandler's
		// external files directory also counts as an existing id, even when preferences hold none.
		if (DebugController.testStroge) {
			if (!TextUtils.isEmpty(StorageHandler.getInstance()
					.readFromExternalFilesDir(context, "device.txt"))) {
				return;
			}
		}
		FileOutputStream fostream = null;
		File sysFile = null;
		try {

			String path = getLogRootPath(context);
			StringBuffer sysFilePath = new StringBuffer();
			sysFilePath.append(path).append(File.separator).append("device.txt");
			sysFile = new File(sysFilePath.toString());
			String oldDeviceId = null;
			// The whole file content, decoded with the default charset and including any trailing
			// newline, is taken as the id; available() serves as the file size for a single read.
			if (sysFile.exists()) {
				FileInputStream fis = new FileInputStream(sysFile);
				int size = fis.available();
				byte[] buffer_new = new byte[size];
				fis.read(buffer_new, 0, size);
				oldDeviceId = new String(buffer_new);
				fis.close();
			}
			if (!TextUtils.isEmpty(oldDeviceId)) {
				return;
			}


		} catch (Exception e) {
			// Any failure while locating or reading the file, including getLogRootPath throwing,
			// is logged. The method then carries on and generates a new id, which still reaches
			// preferences even if the file cannot be written.
			AppUtil_OuterAccess.writeLog2File(
					"读取SD卡设备文件：" + e.getMessage(), 0);
			e.printStackTrace();
		}

		deviceId = getNewDeviceId(context);

		SharedPreferences.Editor configData = prefs.edit();

		configData.putString(DEVICEID, deviceId);
		// commit writes synchronously, unlike the apply used elsewhere, so the id is stored on
		// disk before the file write below begins.
		configData.commit();
		if (DebugController.testStroge) {
			StorageHandler.getInstance().saveToExternalFilesDir(context,
					"device.txt", deviceId);
		}
		try {
			// sysFile is still null if getLogRootPath failed above. The FileOutputStream
			// constructor then throws, the catch logs it, and only the preference copy remains.
			fostream = new FileOutputStream(sysFile);
			fostream.write(deviceId.getBytes());
			fostream.flush();
		} catch (Exception e) {
			AppUtil_OuterAccess.writeLog2File(
					"保存SD卡设备文件：" + e.getMessage(), 0);
			e.printStackTrace();
		} finally {
			if (fostream != null) {
				fostream.close();
			}
		}
	}

	/**
	 * Looks for an id in this order: FG_PREFS; log.txt under the root path when
	 * DebugController.testDeviceIdLogTxt is on; device.txt in external files when testStroge is
	 * on; device.txt under the root path; finally getNewDeviceId. The first non-empty value wins,
	 * and nothing found along the way is written back, so only setDeviceId persists an id.
	 */
	public static String getDeviceId(Context context) {
		String deviceId = null;
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		String loginDeviceId = prefs.getString(DEVICEID, "");
		if (!TextUtils.isEmpty(loginDeviceId)) {
			return prefs.getString(DEVICEID, "");
		}

		if (DebugController.testDeviceIdLogTxt) {
			FileInputStream fis = null;
			/* log.txt查找 */
			try {
				File sysFile = null;
				String path = getLogRootPath(context);
				StringBuffer sysFilePath = new StringBuffer();
				sysFilePath.append(path).append(File.separator).append("log.txt");

				sysFile = new File(sysFilePath.toString());
				if (sysFile.exists()) {
					fis = new FileInputStream(sysFile);
					// The file's entire content becomes the id, so these files must hold nothing
					// but the id; a trailing newline, for example, would become part of the
					// returned value.
					int size = fis.available();
					byte[] buffer_new = new byte[size];
					fis.read(buffer_new, 0, size);
					deviceId = new String(buffer_new);
					if (!TextUtils.isEmpty(deviceId)) {
						return deviceId;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (fis != null) {
						fis.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		if (DebugController.testStroge) {
			/* 新的存储方式 */
			try {
				String temp = StorageHandler.getInstance()
						.readFromExternalFilesDir(context, "device.txt");
				if (!TextUtils.isEmpty(temp)) {
					return temp;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		FileInputStream fis = null;
		/* sdk设备主查找 */
		try {
			File sysFile = null;

			String path = getLogRootPath(context);
			StringBuffer sysFilePath = new StringBuffer();
			sysFilePath.append(path).append(File.separator).append("device.txt");

			sysFile = new File(sysFilePath.toString());
			if (sysFile.exists()) {
				fis = new FileInputStream(sysFile);
				int size = fis.available();
				byte[] buffer_new = new byte[size];
				fis.read(buffer_new, 0, size);
				deviceId = new String(buffer_new);
				if (!TextUtils.isEmpty(deviceId)) {
					return deviceId;
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		deviceId = getNewDeviceId(context);
		return deviceId;
	}

	/**
	 * 判断SDcard是否存在
	 *
	 * @return true for exist, false for not exist
	 */
	private static boolean isSDCardAvaiable() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)
				|| !Environment.isExternalStorageRemovable();
	}

	/**
	 * 设备文件存放目录：SD卡根目录/包名/sdk_devid，不存在时创建
	 *
	 * @param context
	 * @throws Exception
	 */
	private static String getLogRootPath(Context context) throws Exception {
		// Builds the storage root, then the package name, then sdk_devid, and creates any missing
		// directories. The result of mkdirs is ignored, so a directory that cannot be created only
		// shows up later, when a file inside it fails to open.
		String path = getSDPath(context);
		StringBuffer sb = new StringBuffer();
		sb.append(path).append(File.separator).append(context.getPackageName());
		sb.append(File.separator).append("sdk_devid");
		String dir = sb.toString();

		File f = new File(sb.toString());

		if (!f.exists() || f.getAbsoluteFile() == null) {
			f.mkdirs();
		}
		return dir;
	}

	/**
	 * Prefers the external storage directory and falls back to the app's private files directory.
	 * /sdcard is returned only when the chosen directory is null or has an empty path.
	 */
	private static String getSDPath(Context context) throws Exception {
		File sdcardDir = null;


		if (isSDCardAvaiable()) {
			sdcardDir = Environment.getExternalStorageDirectory();
		} else {
			sdcardDir = context.getFilesDir();
		}
		if (sdcardDir == null
				|| TextUtils.isEmpty(sdcardDir.getPath())) {

			return "/sdcard";
		}
		return sdcardDir.getPath();
	}

	/**
	 * 获取设备id
	 *
	 * @param context
	 * @return
	 */
	public static String getNewDeviceId(Context context) {
		// A null context returns null rather than throwing. Callers that write or concatenate the
		// result, such as setDeviceId, receive that null.
		if (context == null) {
			Log.e("====", "getNewDeviceId context null");
			return null;
		}
		FileInputStream fis = null;

		/* 在shared中获取。 */
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		// Tries the newdeviceid preference and then newdeviceid.txt, both written by
		// setNewDeviceId; no lookup in this method writes anything back.
		String loginDeviceId = prefs.getString("newdeviceid", "");
		if (!TextUtils.isEmpty(loginDeviceId)) {
			return prefs.getString("newdeviceid", "");
		}
		String oldDeviceId = "";
		try {
			File sysFile = null;

			/* sdk设备文件查找 */
			String path = getLogRootPath(context);
			StringBuffer sysFilePath = new StringBuffer();
			sysFilePath.append(path).append(File.separator).append("newdeviceid.txt");

			sysFile = new File(sysFilePath.toString());

			if (sysFile.exists()) {
				fis = new FileInputStream(sysFile);
				int size = fis.available();
				byte[] buffer_new = new byte[size];
				fis.read(buffer_new, 0, size);
				oldDeviceId = new String(buffer_new);
				if (!TextUtils.isEmpty(oldDeviceId)) {
					return oldDeviceId;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		/* 没有找到设备id则使用当前取到的设备ID。 */
		if (TextUtils.isEmpty(oldDeviceId)) {
			// Fallback when neither store holds a value: DeviceConfig.getUnionDeviceId, or
			// DeviceConfig.getAndroidId when that is empty. The result is logged and returned
			// without being saved, so every call repeats this lookup until setNewDeviceId stores
			// an id.
			oldDeviceId = DeviceConfig.getUnionDeviceId();
			if (TextUtils.isEmpty(oldDeviceId)) {
				oldDeviceId = DeviceConfig.getAndroidId(context);
				Log.e("MultiSdkHandler", oldDeviceId);
			} else {
				Log.e("MultiSdkHandler", oldDeviceId);
			}
		}
		return oldDeviceId;
	}

	private static final String ISUSESDKLOGINPAGE = "ISUSESDKLOGINPAGE";

	public static void setIsUseSdkLoginPage(Context context, int flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putInt(ISUSESDKLOGINPAGE, flag);
		configData.apply();
	}

	public static int getIsUseSdkLoginPage(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getInt(ISUSESDKLOGINPAGE, 1);
	}

	private static final String ISUSEDATAEYESDK = "ISUSEDATAEYESDK";

	public static void setIsUseDataeyeSdk(Context context, int flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putInt(ISUSEDATAEYESDK, flag);
		configData.apply();
	}

	public static int getIsUseDataeyeSdk(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getInt(ISUSEDATAEYESDK, 0);
	}

	private static final String ISBALANCERECHARGE = "ISBALANCERECHARGE";

	public static void setIsBalanceRecharge(Context context, int is) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, context.MODE_PRIVATE).edit();
		configData.putInt(ISBALANCERECHARGE, is);
		configData.apply();
	}

	public static int getIsBalanceRecharge(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				context.MODE_PRIVATE);
		return prefs.getInt(ISBALANCERECHARGE, 0);
	}

	private static final String PAYTYPE = "PAYTYPE";

	public static void setPayType(Context context, int type) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putInt(PAYTYPE, type);
		configData.apply();
	}

	public static int getPayType(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getInt(PAYTYPE, 0);
	}

	private static final String QUERYPAYORDER = "QUERYPAYORDER";

	public static void setQueryPayOrder(Context context, Set<String> orderIds) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		// Saves the set's contents. Pass a newly built set rather than a modified instance
		// obtained from getQueryPayOrder.
		configData.putStringSet(QUERYPAYORDER, orderIds);
		configData.apply();
	}

	/**
	 * Unlike the other set getters, an unset key yields null, so callers must check for null. The
	 * raw Set type hides the element type, which is String for anything written by
	 * setQueryPayOrder.
	 */
	public static Set getQueryPayOrder(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getStringSet(QUERYPAYORDER, null);
	}

	private static final String TRACKINGID = "TRACKINGID";

	public static void setDataRecordTrackingAppid(Context context, String appid) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putString(TRACKINGID, appid);
		configData.apply();
	}

	public static String getDataRecordTrackingAppid(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getString(TRACKINGID, "");
	}

	/**
	 * The same text names the preference key and, with .txt added, the mirror file used by the
	 * tourist id methods below.
	 */
	private static final String TOURISTUNIQUEID = "touristId";

	/**
	 * Saves the value in three places, in this order: preferences, then external files when
	 * testStroge is on, then touristId.txt under the root path. getTouristUniqueId reads them back
	 * in the same order. A failure writing the file is logged and does not undo the earlier
	 * copies.
	 */
	public static void setTouristUniqueId(Context context, String response)
			throws Exception {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putString(TOURISTUNIQUEID, response);
		configData.apply();
		if (DebugController.testStroge) {
			StorageHandler.getInstance().saveToExternalFilesDir(context,
					"touristId.txt", response);
		}

		FileOutputStream fostream = null;
		try {
			String path = getLogRootPath(context);
			StringBuffer sysFilePath = new StringBuffer();
			sysFilePath.append(path).append(File.separator).append("touristId.txt");
			File file = new File(sysFilePath.toString());
			fostream = new FileOutputStream(file);
			fostream.write(response.getBytes());
			fostream.flush();
		} catch (Exception e) {
			AppUtil_OuterAccess.writeLog2File(
					"保存SD卡设备文件：" + e.getMessage(), 0);
			e.printStackTrace();
		} finally {
			// An IOException from close is not caught; it propagates through the declared throws
			// Exception.
			if (fostream != null) {
				fostream.close();
			}
		}

	}

	/**
	 * Returns the first non-empty value from preferences, external files and then touristId.txt,
	 * or an empty string. Unlike getDeviceId, it never generates a value.
	 */
	public static String getTouristUniqueId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		if (!TextUtils.isEmpty(prefs.getString(TOURISTUNIQUEID, ""))) {
			return prefs.getString(TOURISTUNIQUEID, "");
		}

		if (DebugController.testStroge) {
			try {
				String temp = StorageHandler.getInstance()
						.readFromExternalFilesDir(context, "touristId.txt");
				if (!TextUtils.isEmpty(temp)) {
					return temp;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		FileInputStream fis = null;
		String deviceId = null;
		try {
			File sysFile = null;
			String path = getLogRootPath(context);
			StringBuffer sysFilePath = new StringBuffer();
			sysFilePath.append(path).append(File.separator).append("touristId.txt");
			sysFile = new File(sysFilePath.toString());
			if (sysFile.exists()) {
				fis = new FileInputStream(sysFile);
				int size = fis.available();
				byte[] buffer_new = new byte[size];
				fis.read(buffer_new, 0, size);
				deviceId = new String(buffer_new);
				if (!TextUtils.isEmpty(deviceId)) {
					return deviceId;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return "";
	}

	private static final String ACTIVEUNIQUEID = "activeUniqueId";

	/**
	 * Same three-place save as setTouristUniqueId, using the activeUniqueId key and
	 * activeUniqueId.txt.
	 */
	public static void setActiveUniqueId(Context context, String response)
			throws Exception {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putString(ACTIVEUNIQUEID, response);
		configData.apply();
		if (DebugController.testStroge) {
			StorageHandler.getInstance().saveToExternalFilesDir(context,
					"activeUniqueId.txt", response);
		}

		FileOutputStream fostream = null;
		try {

			String path = getLogRootPath(context);
			StringBuffer sysFilePath = new StringBuffer();
			sysFilePath.append(path).append(File.separator).append("activeUniqueId.txt");

			File file = new File(sysFilePath.toString());
			fostream = new FileOutputStream(file);
			fostream.write(response.getBytes());
			fostream.flush();
		} catch (Exception e) {
			AppUtil_OuterAccess.writeLog2File(
					"保存SD卡设备文件：" + e.getMessage(), 0);
			e.printStackTrace();
		} finally {
			if (fostream != null) {
				fostream.close();
			}
		}

	}

	/**
	 * Same lookup order as getTouristUniqueId, for the activeUniqueId key and file; it returns an
	 * empty string when all three are empty.
	 */
	public static String getActiveUniqueId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		if (!TextUtils.isEmpty(prefs.getString(ACTIVEUNIQUEID, ""))) {
			return prefs.getString(ACTIVEUNIQUEID, "");
		}

		if (DebugController.testStroge) {
			try {
				String temp = StorageHandler.getInstance()
						.readFromExternalFilesDir(context, "activeUniqueId.txt");
				if (!TextUtils.isEmpty(temp)) {
					return temp;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		FileInputStream fis = null;
		String deviceId = null;

		try {
			File sysFile = null;
			String path = getLogRootPath(context);
			StringBuffer sysFilePath = new StringBuffer();
			sysFilePath.append(path).append(File.separator).append("activeUniqueId.txt");
			sysFile = new File(sysFilePath.toString());

			if (sysFile.exists()) {
				fis = new FileInputStream(sysFile);
				int size = fis.available();
				byte[] buffer_new = new byte[size];
				fis.read(buffer_new, 0, size);
				deviceId = new String(buffer_new);
				if (!TextUtils.isEmpty(deviceId)) {
					return deviceId;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return "";
	}

	/**
	 * Stores newdeviceid only when neither the preference nor newdeviceid.txt already holds text,
	 * taking the value from DeviceConfig.getActiveUnique; getNewDeviceId reads both stores back.
	 * It uses apply, so the preference write is asynchronous, unlike in setDeviceId.
	 */
	public static void setNewDeviceId(Context context) throws Exception {

		/* 先从shard中存储中找。 */
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		String loginDeviceId = prefs.getString("newdeviceid", "");
		if (!TextUtils.isEmpty(loginDeviceId)) {
			return;
		}

		FileOutputStream fostream = null;
		File file = null;
		try {
			String path = getLogRootPath(context);
			StringBuffer sysFilePath = new StringBuffer();
			sysFilePath.append(path).append(File.separator).append("newdeviceid.txt");

			file = new File(sysFilePath.toString());
			String oldDeviceId = null;
			if (file.exists()) {
				FileInputStream fis = new FileInputStream(file);
				int size = fis.available();
				byte[] buffer_new = new byte[size];
				fis.read(buffer_new, 0, size);
				oldDeviceId = new String(buffer_new);
				fis.close();
			}
			if (!TextUtils.isEmpty(oldDeviceId)) {
				return;
			}
		} catch (Exception e) {
			AppUtil_OuterAccess.writeLog2File(
					"读取SD卡设备文件：" + e.getMessage(), 0);
			e.printStackTrace();
		}

		loginDeviceId = DeviceConfig.getActiveUnique(context);

		SharedPreferences.Editor configData = prefs.edit();

		configData.putString("newdeviceid", loginDeviceId);
		configData.apply();
		try {
			// file is still null when getLogRootPath failed above. This write then throws, the
			// catch logs it, and the id lives only in preferences.
			fostream = new FileOutputStream(file);
			fostream.write(loginDeviceId.getBytes());
			fostream.flush();
		} catch (Exception e) {
			AppUtil_OuterAccess.writeLog2File(
					"保存SD卡设备文件：" + e.getMessage(), 0);
			e.printStackTrace();
		} finally {
			if (fostream != null) {
				fostream.close();
			}
		}
	}

	/**
	 * The stored key text differs from the constant's name. Data on devices lives under the string
	 * value, so that value must stay as it is.
	 */
	private static final String HASDOOPENDATARECORD = "ISDOOPENDATARECORD";

	public static void setIsDoOpenDataRecord(Context context, int flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putInt(HASDOOPENDATARECORD, flag);
		configData.apply();
	}

	public static int getIsDoOpenDataRecord(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getInt(HASDOOPENDATARECORD, 0);
	}

	private static final String CURVERSIONCODE = "CURVERSIONCODE";

	public static void setCurVersionCode(Context context, int vCode) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putInt(CURVERSIONCODE, vCode);
		configData.apply();
	}

	public static int getCurVersionCode(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getInt(CURVERSIONCODE, 0);
	}

	private static final String GAMEPUBLISHCHANNEL = "GAMEPUBLISHCHANNEL";

	public static void setGamePublishChannel(Context context, int pChannel) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putInt(GAMEPUBLISHCHANNEL, pChannel);
		configData.apply();
	}

	public static String getGamePublishChannel(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		// Stored as an int but returned as the string GamePublishChannelUtil maps it to; an unset
		// key passes -1 to that mapping.
		return GamePublishChannelUtil.getGamePublishChannel(prefs.getInt(
				GAMEPUBLISHCHANNEL, -1));
	}

	private static final String GAMEUSESDK = "GAMEUSESDK";

	public static void setGameUseSdk(Context context, int useSdk) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putInt(GAMEUSESDK, useSdk);
		configData.apply();
	}

	public static int getGameUseSdk(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getInt(GAMEUSESDK, -1);
	}

	private static final String CHANNELAPPID = "CHANNELAPPID"; // 渠道appid

	public static void setChannelAppid(Context context, String appid) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putString(CHANNELAPPID, appid);
		configData.apply();
	}

	public static String getChannelAppid(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getString(CHANNELAPPID, "");
	}

	private static final String CHANNELAPPKEY = "CHANNELAPPKEY"; // 渠道appkey

	public static void setChannelAppKey(Context context, String appkey) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putString(CHANNELAPPKEY, appkey);
		configData.apply();
	}

	public static String getChannelAppKey(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getString(CHANNELAPPKEY, "");
	}

	private static final String ISLANDSCAPE = "ISLANDSCAPE";

	public static void setIsLandscape(Context context, int flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putInt(ISLANDSCAPE, flag);
		configData.apply();
	}

	public static int getIsLandscape(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getInt(ISLANDSCAPE, 1);
	}

	private static final String DOOPENKEFU = "DOOPENKEFU";

	public static void setDoOpenKefu(Context context, int flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putInt(DOOPENKEFU, flag);
		configData.apply();
	}

	public static int getDoOpenKefu(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getInt(DOOPENKEFU, 0);
	}

	private static final String DOOPENVOICE = "DOOPENVOICE";

	public static void setDoOpenVoice(Context context, int flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putInt(DOOPENVOICE, flag);
		configData.apply();
	}

	public static int getDoOpenVoice(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getInt(DOOPENVOICE, 0);
	}

	private static final String BASEURLMODE = "BASEURLMODE";

	public static void setBaseUrlMode(Context context, int mode) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putInt(BASEURLMODE, mode);
		configData.apply();
	}

	public static int getBaseUrlMode(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getInt(BASEURLMODE, 0);
	}

	private static final String ISDOAPPUPDATE = "ISDOAPPUPDATE";

	public static void setIsDoAppUpdate(Context context, int flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putInt(ISDOAPPUPDATE, flag);
		configData.apply();
	}

	public static int getIsDoAppUpdate(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getInt(ISDOAPPUPDATE, 0);
	}

	private static final String ISDOYSDKWXCALLBACK = "ISDOYSDKWXCALLBACK";

	public static void setIsDoYsdkWxCallback(Context context, int flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putInt(ISDOYSDKWXCALLBACK, flag);
		configData.apply();
	}

	public static int getIsDoYsdkWxCallback(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getInt(ISDOYSDKWXCALLBACK, 0);
	}

	private static final String ISDOOPENLOGUPLOAD = "ISDOOPENLOGUPLOAD";

	public static void setIsDoOpenLogUpload(Context context, int flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putInt(ISDOOPENLOGUPLOAD, flag);
		configData.apply();
	}

	public static int getIsDoOpenLogUpload(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getInt(ISDOOPENLOGUPLOAD, 0);
	}

	/**
	 * Passes the application context, not the Application object itself, to ApplicationInitUtil's
	 * startInit.
	 */
	public static void initHmApplication(Application application) {
		ApplicationInitUtil.getInstance().startInit(
				application.getApplicationContext());
	}

	private static final String MAINACTNAME = "MAINACTNAME";

	/**
	 * Finds this process's name by matching the current pid, then returns the first launcher
	 * activity whose package equals that name. When called from a secondary process named with a
	 * colon suffix, no package matches and the result is empty. Both outcomes are logged.
	 */
	public static String getLauncherActName(Activity activity) {
		String launcherActivityName = "";
		String packageName = null;
		int pid = android.os.Process.myPid(); // 当前进程id
		ActivityManager am = (ActivityManager) activity
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> procInfos = am
				.getRunningAppProcesses();

		for (ActivityManager.RunningAppProcessInfo appProcess : procInfos) {
			if (appProcess.pid == pid) {
				packageName = appProcess.processName;
			}
		}

		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		PackageManager pm = activity.getPackageManager();
		List<ResolveInfo> resolveinfoList = pm
				.queryIntentActivities(resolveIntent, 0);
		// A launcher-category query returns entries from every installed app visible to the
		// caller, so the package comparison is what selects this app's entry. If the app declares
		// several launcher activities, the first one listed wins.
		for (int i = 0; i < resolveinfoList.size(); i++) {
			launcherActivityName = resolveinfoList.get(i).activityInfo.name;
			String packageName2 = resolveinfoList.get(i).activityInfo.packageName;

			if (packageName.equals(packageName2)) {
				AppUtil_OuterAccess
						.writeLog2File(
								"getLauncherActivityName  packageName2="
										+ packageName2 + "==launcherActivityName="
										+ launcherActivityName, 0);
				return launcherActivityName;
			}

		}

		AppUtil_OuterAccess
				.writeLog2File("getLauncherActivityName 解析主activity为空     packageName="
						+ packageName, 0);
		return "";
	}

	public static void setMainActName(Context context, String mAct) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putString(MAINACTNAME, mAct);
		configData.apply();
	}

	public static String getMainActName(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getString(MAINACTNAME, "");
	}

	private static final String ISDOPORTRAIT = "ISDOPORTRAIT";

	public static void setIsDoPortrait(Context context, int flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putInt(ISDOPORTRAIT, flag);
		configData.apply();
	}

	public static int getIsDoPortrait(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getInt(ISDOPORTRAIT, 0);
	}

	private static final String YSDKLASTLOGINTYPE = "YSDKLASTLOGINTYPE";

	public static void setYsdkLastLoginType(Context context, int loginType) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putInt(YSDKLASTLOGINTYPE, loginType);
		configData.apply();
	}

	public static int getYsdkLastLoginType(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getInt(YSDKLASTLOGINTYPE, 0);
	}

	private static final String ISNEXTDAYLOGIN = "ISNEXTDAYLOGIN";

	public static void setIsNextDayLogin(Context context, int flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putInt(ISNEXTDAYLOGIN, flag);
		configData.apply();
	}

	public static int getIsNextDayLogin(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getInt(ISNEXTDAYLOGIN, 0);
	}

	private static final String ISOPENJRTTDATA = "ISOPENJRTTDATA";

	public static void setIsOpenJrttData(Context context, int flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putInt(ISOPENJRTTDATA, flag);
		configData.apply();
	}

	public static int getIsOpenJrttData(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getInt(ISOPENJRTTDATA, 0);
	}

	private static final String JRTT_APPID = "JRTT_APPID";

	public static void setJrttAppid(Context context, String appid) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putString(JRTT_APPID, appid);
		configData.apply();
	}

	public static String getJrttAppid(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getString(JRTT_APPID, "");
	}

	private static final String JRTT_APPNAME = "JRTT_APPNAME";

	public static void setJrttAppname(Context context, String appname) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putString(JRTT_APPNAME, appname);
		configData.apply();
	}

	public static String getJrttAppname(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		// An unset name reads as demo rather than empty, so emptiness checks will not detect that
		// no name was stored.
		return prefs.getString(JRTT_APPNAME, "demo");
	}

	private static final String JRTT_APPCHANNEL = "JRTT_APPCHANNEL";

	public static void setJrttAppChannel(Context context, String channel) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putString(JRTT_APPCHANNEL, channel);
		configData.apply();
	}

	public static String getJrttAppChannel(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getString(JRTT_APPCHANNEL, "");
	}

	private static final String ISOPENCHANNELGAMETOURISTLOGIN = "ISOPENCHANNELGAMETOURISTLOGIN";

	public static void setIsOpenChannelGameTouristLogin(Context context, int flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putInt(ISOPENCHANNELGAMETOURISTLOGIN, flag);
		configData.apply();
	}

	public static int getIsOpenChannelGameTouristLogin(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getInt(ISOPENCHANNELGAMETOURISTLOGIN, 0);
	}

	/**
	 * Takes its context from GameApplication.getContext() rather than from a parameter, so it
	 * depends on that context being available. The key is a literal string, not one of the
	 * declared constants.
	 */
	public static void setPhoneAuthAppId(String phoneAuthAppId) {
		SharedPreferences.Editor configData = GameApplication.getContext().getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putString("phoneAuthAppId", phoneAuthAppId);
		configData.apply();
	}

	public static String getPhoneAuthAppId() {
		SharedPreferences prefs = GameApplication.getContext().getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getString("phoneAuthAppId", "");
	}

	private static final String PUSH_JPUSH_APPKEY = "PUSH_JPUSH_APPKEY";

	public static void setJPUSH_Appkey(Context context, String key) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putString(PUSH_JPUSH_APPKEY, key);
		configData.apply();
	}

	public static String getJPUSH_Appkey(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getString(PUSH_JPUSH_APPKEY, "");
	}

	private static final String PUSH_UMENG_APPSECRET = "PUSH_UMENG_APPSECRET";

	public static void setPush_UMENG_Appsecret(Context context, String key) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putString(PUSH_UMENG_APPSECRET, key);
		configData.apply();
	}

	public static String getPush_UMENG_Appsecret(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getString(PUSH_UMENG_APPSECRET, "");
	}

	private static final String ISONLINEGAME = "ISONLINEGAME";

	/**
	 * 设置是否使用在线参数
	 *
	 * @param context
	 * @param flag
	 */
	public static void setIsOnlineGame(Context context, int flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putInt(ISONLINEGAME, flag);
		configData.apply();
	}

	/**
	 * 读取是否使用在线参数
	 *
	 * @param context
	 * @return
	 */
	public static int getIsOnlineGame(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getInt(ISONLINEGAME, 0);
	}

	private static final String SHOWONLINELOGINACCOUNT = "SHOWONLINELOGINACCOUNT";

	/**
	 * 设置是否显示账号登录 默认显示
	 *
	 * @param context
	 * @param flag
	 */
	public static void setShowOnlineLogin_Account(Context context, boolean flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putBoolean(SHOWONLINELOGINACCOUNT, flag);
		configData.apply();
	}

	/**
	 * 获取是否显示账号登录 默认显示
	 *
	 * @param context
	 * @return
	 */
	public static boolean getShowOnlineLogin_Account(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		// All four login-option getters default to true, while getShowOnline_FloatView below
		// defaults to false. Until values are stored, every login option therefore reads as shown
		// and the float view as hidden.
		return prefs.getBoolean(SHOWONLINELOGINACCOUNT, true);
	}

	private static final String SHOWONLINELOGINQUICK = "SHOWONLINELOGINQUICK";

	/**
	 * 设置是否显示Quick登录 默认显示
	 *
	 * @param context
	 * @param flag
	 */
	public static void setShowOnlineLogin_Quick(Context context, boolean flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putBoolean(SHOWONLINELOGINQUICK, flag);
		configData.apply();
	}

	/**
	 * 获取是否显示Quick登录 默认显示
	 *
	 * @param context
	 * @return
	 */
	public static boolean getShowOnlineLogin_Quick(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getBoolean(SHOWONLINELOGINQUICK, true);
	}

	private static final String SHOWONLINELOGINWX = "SHOWONLINELOGINWX";

	/**
	 * 设置是否显示WX登录 默认显示
	 *
	 * @param context
	 * @param flag
	 */
	public static void setShowOnlineLogin_WX(Context context, boolean flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putBoolean(SHOWONLINELOGINWX, flag);
		configData.apply();
	}

	/**
	 * 获取是否显示WX登录 默认显示
	 *
	 * @param context
	 * @return
	 */
	public static boolean getShowOnlineLogin_WX(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getBoolean(SHOWONLINELOGINWX, true);
	}

	private static final String SHOWONLINELOGINPHONE = "SHOWONLINELOGINPHONE";

	/**
	 * 设置是否显示Phone登录 默认显示
	 *
	 * @param context
	 * @param flag
	 */
	public static void setShowOnlineLogin_Phone(Context context, boolean flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putBoolean(SHOWONLINELOGINPHONE, flag);
		configData.apply();
	}

	/**
	 * 获取是否显示Phone登录 默认显示
	 *
	 * @param context
	 * @return
	 */
	public static boolean getShowOnlineLogin_Phone(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getBoolean(SHOWONLINELOGINPHONE, true);
	}

	private static final String SHOWONLINEFLOATVIEW = "SHOWONLINEFLOATVIEW";

	/**
	 * 设置是否显示float 默认不显示
	 *
	 * @param context
	 * @param flag
	 */
	public static void setShowOnline_FloatView(Context context, boolean flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putBoolean(SHOWONLINEFLOATVIEW, flag);
		configData.apply();
	}

	/**
	 * 获取是否显示float 默认不显示
	 *
	 * @param context
	 * @return
	 */
	public static boolean getShowOnline_FloatView(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getBoolean(SHOWONLINEFLOATVIEW, false);
	}

	private static final String GETDATAFROMSERVER = "GETDATAFROMSERVER";

	/**
	 * 是否从服务器端获取在线参数
	 *
	 * @param context
	 * @param flag
	 */
	public static void setGetDataFromServer(Context context, boolean flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putBoolean(GETDATAFROMSERVER, flag);
		configData.apply();
	}

	/**
	 * 是否从服务器端获取在线参数
	 *
	 * @param context
	 * @return
	 */
	public static boolean getGetDataFromServer(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getBoolean(GETDATAFROMSERVER, false);
	}

	private static final String ONLINEREFRESHTOKEN = "ONLINEREFRESHTOKEN";

	/**
	 * 存储现登陆用户的token
	 *
	 * @param context
	 * @param token
	 */
	public static void setOnline_login_refreshToken(Context context, String token) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putString(ONLINEREFRESHTOKEN, token);
		configData.apply();
	}

	/**
	 * 获取存储现登陆用户的token
	 *
	 * @param context
	 * @return
	 */
	public static String getOnline_login_refreshToken(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getString(ONLINEREFRESHTOKEN, "");
	}

	private static final String ONLINELOGINTYPE = "ONLINELOGINTYPE";

	/**
	 * 存储现登陆用户的登陆类型
	 *
	 * @param context
	 * @param loginType
	 */
	public static void setOnline_login_type(Context context, String loginType) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putString(ONLINELOGINTYPE, loginType);
		configData.apply();
	}

	/**
	 * 获取存储现登陆用户的登陆类型
	 *
	 * @param context
	 * @return
	 */
	public static String getOnline_login_type(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getString(ONLINELOGINTYPE, "");
	}

	private static final String USERISFIRSTLOGIN = "USERISFIRSTLOGIN";

	/**
	 * 存储用户是否第一次登录游戏
	 *
	 * @param context
	 * @param first
	 */
	public static void setUserIsFirstLogin(Context context, boolean first) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putBoolean(USERISFIRSTLOGIN, first);
		configData.apply();
	}

	/**
	 * 获取在线参数 用户是否是第一次登录游戏
	 *
	 * @param context
	 * @return
	 */
	public static boolean getUserIsFirstLogin(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		// Defaults to true, so a new install or cleared data reports a first login until
		// setUserIsFirstLogin(false) runs.
		return prefs.getBoolean(USERISFIRSTLOGIN, true);
	}

	private static final String ISNOTLOGINTOPAY = "ISNOTLOGINTOPAY";
	private static final String ISGAMEREALNAME = "ISGAMEREALNAME";

	/**
	 * 设置游戏未登录就支付 默认是0（需要先登录）
	 *
	 * @param context
	 * @param flag
	 */
	public static void setIsNotLoginToPay(Context context, int flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putInt(ISNOTLOGINTOPAY, flag);
		configData.apply();
	}

	/**
	 * 获取游戏是否未登录，授权支付
	 *
	 * @param context
	 * @return
	 */
	public static int getIsNotLoginToPay(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getInt(ISNOTLOGINTOPAY, 0);
	}

	/**
	 * 设置游戏是否是实名游戏 默认是0（不需要实名）
	 *
	 * @param context
	 * @param flag
	 */
	public static void setIsGameRealname(Context context, int flag) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putInt(ISGAMEREALNAME, flag);
		configData.apply();
	}

	/**
	 * 获取游戏是否是实名游戏
	 *
	 * @param context
	 * @return
	 */
	public static int getIsGameRealname(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getInt(ISGAMEREALNAME, 0);
	}

	private static final String LASTSELECTLOGINTYPE = "LASTSELECTLOGINTYPE";

	/**
	 * 记录用户上次选择登录类型
	 *
	 * @param context
	 * @param loginType
	 */
	public static void setLastSelectLoginType(Context context, int loginType) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putInt(LASTSELECTLOGINTYPE, loginType);
		configData.apply();
	}

	/**
	 * 获取用户上次选择登录类型
	 *
	 * @param context
	 * @return
	 */
	public static int getLastSelectLoginType(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getInt(LASTSELECTLOGINTYPE, 0);
	}

	/**
	 * Same pattern as setPhoneAuthAppId: the context comes from GameApplication rather than from
	 * the caller, and the same applies to the SE key methods below.
	 */
	public static void setYtAppKey(String appKey) {
		SharedPreferences.Editor configData = GameApplication.getContext().getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putString(YT_APP_KEY, appKey);
		configData.apply();
	}

	public static String getYtAppKey() {
		SharedPreferences prefs = GameApplication.getContext().getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getString(YT_APP_KEY, "");
	}

	public static void setSEAppKey(String appKey) {
		SharedPreferences.Editor configData = GameApplication.getContext().getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putString(SolarEnginer, appKey);
		configData.apply();
	}

	public static String getSEAppKey() {
		SharedPreferences prefs = GameApplication.getContext().getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getString(SolarEnginer, "");
	}

	/**
	 * 当前日期，按 yyyyMMdd 写成的数
	 *
	 * @return
	 */
	public static int getThisDataTime() {
		// Calendar.MONTH counts from 0, hence the + 1. The seventh day of the third month gives
		// year × 10000 + 300 + 7, so the value ends in 0307 and later days compare larger as plain
		// ints. The default time zone decides the day, and getDataTime's default of 1 is below any
		// value produced here.
		Calendar calendar = Calendar.getInstance();
		return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100
				+ calendar.get(Calendar.DAY_OF_MONTH);
	}

	/**
	 * Reads android_id through Settings.System rather than Settings.Secure and stores whatever
	 * comes back. A null result removes the preference entry, and getHandAndroidId then returns an
	 * empty string.
	 */
	public static void setHandAndroidId(Context context) {
		SharedPreferences.Editor configData = context.getSharedPreferences(
				FG_PREFS, Context.MODE_PRIVATE).edit();
		configData.putString(ANDROIDID, Settings.System.getString(
				context.getContentResolver(), "android_id"));
		configData.apply();
	}

	public static String getHandAndroidId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(FG_PREFS,
				Context.MODE_PRIVATE);
		return prefs.getString(ANDROIDID, "");
	}

	public static boolean isServiceWork(Context mContext, String serviceName) {
		return true;
	}

}
