/*
 * Stores small values in Android SharedPreferences for the SDK. Typed key-value pairs go through
 * put, which queues each write on one background thread. getValue reads them back at once and
 * picks a default by the requested class, and remove deletes at once. SelectPhone lists are kept
 * as Gson JSON under a caller-given key, through a handle cached on first use. The mini-game and
 * SolarEngine ids each read and write one string key, writing with apply.
 */
package com.meltavio.sdk.v3.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.meltavio.sdk.v3.login.select.SelectPhone;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * There are four preference files: "config" for put and getValue, "meltavio" for the selection
 * lists, and one file each for the mini-game and SolarEngine user ids.
 */
public class SharedPrefUtils {
    public static final String IS_INTERCEPT_WECHAT = "isInterceptWechat";
    public static final String REMAIN_PLAYER_TIME = "RemainPlayerTime";

    private static final String FG_PREFS = "summer_prefs";//小游戏用户id prefs
    private static final String NiniUser = "miniuser";//小游戏用户id key value

    private static final String solarEnginer_prefs = "solarEnginer_prefs";//SolarEngine用户id prefs
    private static final String solarEnginer = "solarEnginer";//SolarEngine用户id key value

    private static final String NAME = "config";

    /**
     * One worker thread, so queued put tasks run strictly in the order they were submitted.
     */
    private static final ExecutorService WRITER = Executors.newSingleThreadExecutor();

    /**
     * Writes run one at a time on a background thread, in the order of the calls, so this returns
     * before the value is stored, and a getValue right after may still see the old value. Only
     * String, Integer, Long, Float and Boolean are stored; any other type, or null data, adds
     * nothing before the commit.
     */
    public static <T> void put(final String key , final T data){
        WRITER.execute(new Runnable() {
            @Override
            public void run() {
                // Returns early only when the key is empty and data is null at the same time; an
                // empty key with non-null data still goes on to the editor.
                if(TextUtils.isEmpty(key)  && data == null){
                    return;
                }
                SharedPreferences.Editor editor = Utils.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
                if(data instanceof String){
                    editor.putString(key, (String) data);
                }else if(data instanceof Integer){
                    editor.putInt(key, (Integer) data);
                }else if(data instanceof Long){
                    editor.putLong(key, (Long) data);
                }else if(data instanceof Float){
                    editor.putFloat(key, (Float) data);
                }else if(data instanceof Boolean){
                    editor.putBoolean(key, (Boolean) data);
                }
                // commit blocks until the write is done, but it runs on the worker thread, so the
                // caller of put does not wait.
                editor.commit();
            }
        });
    }

    /**
     * Reads synchronously and gives the type's default for a missing key. For example,
     * getValue("RemainPlayerTime", Integer.class) with nothing stored returns -1, so a stored -1
     * and an absent key look the same. Null comes back only for an empty key, a null class or an
     * unsupported type.
     */
    public static <T> T getValue(String key , Class<T> tClass){
        SharedPreferences sharedPreferences = Utils.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
        if(TextUtils.isEmpty(key) || tClass == null){
            return null;
        }
        // Matches by simple class name. If the key holds a value of another type, the
        // SharedPreferences getter throws ClassCastException.
        String type = tClass.getSimpleName();
        if("String".equals(type)){
            return (T) sharedPreferences.getString(key , "");
        }else if("Integer".equals(type)){
            return (T) Integer.valueOf(sharedPreferences.getInt(key , -1));
        }else if("Long".equals(type)){
            return (T) Long.valueOf(sharedPreferences.getLong(key , -1));
        }else if("Float".equals(type)){
            return (T) Float.valueOf(sharedPreferences.getFloat(key , -1));
        }else if("Boolean".equals(type)){
            return (T) Boolean.valueOf(sharedPreferences.getBoolean(key , false));
        }
        return null;
    }

    /**
     * Commits on the caller's thread without waiting for put tasks still queued on WRITER, so a
     * put queued just before can store its value after this removal.
     */
    public static void remove(String key){
        SharedPreferences.Editor editor = Utils.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
        editor.remove(key).commit();
    }

    private static final String FILE_NAME = "meltavio";
    /**
     * Created on the first call to either selection method, from that call's context; contexts
     * passed later are ignored.
     */
    private static SharedPreferences sp;

    public static void putSelectBean(Context context, List<SelectPhone> selectList ,  String type) {
        if (sp == null) {
            sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sp.edit();
        // One JSON string per type key, replacing any earlier list stored under that key.
        editor.putString(type, new Gson().toJson(selectList));
        editor.commit();
    }

    public static List<SelectPhone> getSelectBean(Context context , String type) {
        if (sp == null) {
            sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
        Gson gson = new Gson();
        String json = sp.getString(type, null);
        Log.e("====","getSelectBean: json   >>>   "+json);
        // With no entry the JSON is null and Gson returns null, so callers get null rather than an
        // empty list.
        return gson.fromJson(json, new TypeToken<List<SelectPhone>>() {}.getType());
    }

    //获取小游戏用户id
    public static String getMiniUserId(Context context){
        return context != null ?context.getSharedPreferences(FG_PREFS, Context.MODE_PRIVATE).getString(NiniUser, ""):"";
    }
    //设置小游戏用户id
    public static void setMiniUserId(Context mContext,String mMiniUserId){
        SharedPreferences prefs = mContext.getSharedPreferences(FG_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString(NiniUser,mMiniUserId);
        // apply returns at once and writes to disk later, but a getMiniUserId in this process
        // already sees the new value.
        ed.apply();
    }

    //获取SolarEngine用户id
    public static String getsolarEnginerId(Context context){
        return context != null ?context.getSharedPreferences(solarEnginer_prefs, Context.MODE_PRIVATE).getString(solarEnginer, ""):"";
    }
    //设置SolarEngine用户id
    public static void setsolarEnginerId(Context mContext,String solarEnginerId){
        SharedPreferences prefs = mContext.getSharedPreferences(solarEnginer_prefs, Context.MODE_PRIVATE);
        SharedPreferences.Editor ed = prefs.edit();
        ed.putString(solarEnginer,solarEnginerId);
        ed.apply();
    }

}
