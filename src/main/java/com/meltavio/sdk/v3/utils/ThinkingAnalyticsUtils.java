/*
 * Reports the SDK's steps to ThinkingAnalytics: startup, login, registration, real-name checks and
 * each stage of a recharge. A lazily created singleton keeps the context that Utils.getContext()
 * returns when it is built. Every method first checks that CacheHandler holds a non-empty TA app
 * id and otherwise does nothing; it then looks up the SDK instance for that context and app id on
 * each call. AutoCollect, sdk_login and sdk_Registere set super properties, which the analytics
 * SDK attaches to events sent after them. The event methods catch any exception and only print it,
 * so a failed report does not reach the caller.
 */
package com.meltavio.sdk.v3.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;

import com.meltavio.sdk.library.config.DeviceConfig;
import com.meltavio.sdk.library.storage.CacheHandler;
import com.meltavio.sdk.library.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ThinkingAnalyticsUtils {

    /**
     * Read once when the singleton is built, so whatever Utils.getContext() returns at the first
     * getInstance call is used for every later report.
     */
    private Context context = Utils.getContext();

    private static ThinkingAnalyticsUtils mInstance;

    /**
     * Double-checked creation: the outer check skips locking once the instance exists, and the
     * inner check stops two threads that both saw null from each building one.
     */
    public static ThinkingAnalyticsUtils getInstance(){
        if (mInstance==null) {

            synchronized (ThinkingAnalyticsUtils.class){
                if (mInstance==null) {
                    mInstance=new ThinkingAnalyticsUtils();
                }
            }
        }
        return  mInstance;
    }

    /**
     * Takes the device id and channel id from the given Activity, but builds the SDK instance from
     * the stored context.
     */
    public   void  AutoCollect(Activity mainActivity){

        if (!TextUtils.isEmpty(CacheHandler.getInstance().getTAAppid())) {
            JSONObject superProperties = new JSONObject();
            try {
                superProperties.put("sdk_device_id", DeviceConfig.getAndroidId(mainActivity));
                superProperties.put("sdk_channel_id", AppUtil.getAppid(mainActivity));
            } catch (JSONException e) {
                Log.e("=====",e.getMessage());
                e.printStackTrace();
            }

            // Super properties are set before auto-tracking is switched on, so automatically
            // collected events can carry sdk_device_id and sdk_channel_id. Unlike the event
            // methods, these SDK calls are not inside a try, so an exception from them reaches the
            // caller.
            ThinkingAnalyticsSDK.sharedInstance(context,CacheHandler.getInstance().getTAAppid()).setSuperProperties(superProperties);
            //设置自动事件采集
            List<ThinkingAnalyticsSDK.AutoTrackEventType> eventTypeList = new ArrayList<>();
            eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);
            eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
            eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
            eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_VIEW_SCREEN);
            eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH);
            ThinkingAnalyticsSDK.sharedInstance(context, CacheHandler.getInstance().TAAppid).enableAutoTrack(eventTypeList);
            // Boolean.parseBoolean is true only for "true" in any letter case, so a null or any
            // other debug-mode string passes false.
            ThinkingAnalyticsSDK.enableTrackLog(Boolean.parseBoolean(CacheHandler.getInstance().getTAA_debug_mode()));
        }
    }
     //SDK激活
    public  void  sdk_active(String sdkState){

        if (!TextUtils.isEmpty(CacheHandler.getInstance().getTAAppid())) {
            try {
                JSONObject properties = new JSONObject();
                // sdk_active and sdk_ingame send the same single sdk_state property and differ
                // only in event name.
                properties.put("sdk_state", sdkState);
                ThinkingAnalyticsSDK.sharedInstance(context,CacheHandler.getInstance().getTAAppid()).track("sdk_active", properties);
            } catch (Exception e) {
                Log.e("=====",e.getMessage());
                e.printStackTrace();
            }
        }
    }
     //启动游戏

    public  void  sdk_ingame(String sdkState){

        if (!TextUtils.isEmpty(CacheHandler.getInstance().getTAAppid())) {
            try {
                JSONObject properties = new JSONObject();
                properties.put("sdk_state", sdkState);
                ThinkingAnalyticsSDK.sharedInstance(context,CacheHandler.getInstance().getTAAppid()).track("sdk_ingame", properties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //sdk 登录

    public  void  sdk_login(String ThirdAccountID){
        Log.e("=====","数数上报登录");
        if (!TextUtils.isEmpty(CacheHandler.getInstance().getTAAppid())) {
            try {
                JSONObject properties = new JSONObject();
                // The login type comes from the game's publish channel, not from the caller.
                properties.put("sdk_login_type", AppUtil.getGamePublishChannel(context));

                JSONObject superProperties = new JSONObject();
                // Adding "" turns a null id into the string "null" instead of leaving the key out.
                superProperties.put("sdk_user_id", ""+ThirdAccountID);

                // The super property is set before track, so this sdk_login event already carries
                // sdk_user_id, as do the events that follow until it is set again.
                ThinkingAnalyticsSDK.sharedInstance(context,CacheHandler.getInstance().getTAAppid()).setSuperProperties(superProperties);
                Log.e("=====","login_"+properties.toString());
                ThinkingAnalyticsSDK. sharedInstance(context,CacheHandler.getInstance().getTAAppid()).track("sdk_login", properties);

            } catch (Exception e) {
                Log.e("=====",e.getMessage());
                e.printStackTrace();
            }
        }
    }
     // 退出登录
    public  void  sdk_login_out(){

        if (!TextUtils.isEmpty(CacheHandler.getInstance().getTAAppid())) {
            try {
                // Only logout is called; the sdk_user_id super property set at login or
                // registration is not cleared here.
                ThinkingAnalyticsSDK. sharedInstance(context,CacheHandler.getInstance().getTAAppid()).logout();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    // 登录验证
    public  void  sdk_login_verify(String LoginState,String ThirdAccountID){
        Log.e("=====","sdk_login_verify");
        if (!TextUtils.isEmpty(CacheHandler.getInstance().getTAAppid())) {
            try {
                JSONObject properties = new JSONObject();
                properties.put("sdk_login_type", AppUtil.getGamePublishChannel(context));
                properties.put("sdk_state", LoginState);
                // A null LoginState throws here and is caught, so no event is sent. Only an exact
                // "success" reports the real id; for example ("fail", "123") sends sdk_user_id
                // "0". No super property is changed by this method.
                if (LoginState.equals("success")) {
                    properties.put("sdk_user_id", ""+ThirdAccountID);
                } else {
                    properties.put("sdk_user_id", "0");
                }
                Log.e("=====","sdk_login_verify"+properties.toString());
                ThinkingAnalyticsSDK. sharedInstance(context,CacheHandler.getInstance().getTAAppid()).track("sdk_login_verify", properties);
            } catch (Exception e) {
                Log.e("=====","sdk_login_verify_Exception_"+e.getMessage());
                e.printStackTrace();
            }
        }

    }
    // sdk 注册
    public  void  sdk_Registere(String LoginState,String ThirdAccountID,String hasRegistered){
        if (!TextUtils.isEmpty(CacheHandler.getInstance().getTAAppid())) {
            try {
                JSONObject properties = new JSONObject();
                properties.put("sdk_login_type", AppUtil.getGamePublishChannel(context));
                properties.put("sdk_state", LoginState);
                JSONObject superProperties = new JSONObject();
                superProperties.put("sdk_user_id", ""+ThirdAccountID);
                // Set before the state check, so even a failed registration tags later events with
                // this ThirdAccountID.
                ThinkingAnalyticsSDK.sharedInstance(context,CacheHandler.getInstance().getTAAppid()).setSuperProperties(superProperties);
                if (LoginState.equals("success")) {
                    properties.put("sdk_user_id", ""+ThirdAccountID);
                } else {
                    properties.put("sdk_user_id", "0");
                }
                // sdk_appid is added only when hasRegistered is exactly "0". For example,
                // ("success", "42", "0") sends sdk_login_type, sdk_state "success", sdk_user_id
                // "42" and sdk_appid. A null hasRegistered throws after the super property is
                // already set, and the event is dropped.
                if (hasRegistered.equals("0")) {
                    properties.put("sdk_appid", AppUtil.getAppid(context));
                }
                ThinkingAnalyticsSDK. sharedInstance(context,CacheHandler.getInstance().getTAAppid()).track("sdk_register", properties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    //sdk 实名认证

    public  void  sdk_real_name(String sdk_state, final String sdk_id_number, String msg){
        if (!TextUtils.isEmpty(CacheHandler.getInstance().getTAAppid())) {
            try {
                JSONObject properties = new JSONObject();
                properties.put("sdk_state", sdk_state);
                // sdk_msg is included only for the exact state "fail"; a null sdk_state throws and
                // the event is dropped.
                if (sdk_state.equals("fail")) {
                    properties.put("sdk_msg", msg);
                }
                // The ID number is sent as given, with null turned into the string "null".
                properties.put("sdk_id_number", ""+sdk_id_number);
                ThinkingAnalyticsSDK. sharedInstance(context,CacheHandler.getInstance().getTAAppid()).track("sdk_real_name", properties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
        // 充值订单
    public  void  sdk_recharge_order(final String sdk_state, String sdk_msg, String sdk_changeIdStr, String sdk_user_id, double sdk_price , String sdk_productId, String sdk_orderId) {

        // The four recharge methods build the same property set and differ only in event name:
        // order, start, result and query.
        if (!TextUtils.isEmpty(CacheHandler.getInstance().getTAAppid())) {
           try {
            JSONObject properties = new JSONObject();
            properties.put("state", sdk_state);
            // org.json drops a key whose value is null, so a null msg, userId, productId or
            // orderId is left out, while changeId is forced to a string and is always present.
            properties.put("msg", sdk_msg);
            properties.put("changeId", ""+sdk_changeIdStr);
            properties.put("userId", sdk_user_id);
            // The same user id is sent under both userId and sdk_user_id.
            properties.put("sdk_user_id", sdk_user_id);
            // money goes into the JSON as a number, not a string.
            properties.put("money", sdk_price);
            properties.put("productId", sdk_productId);
            properties.put("orderId", sdk_orderId);
            ThinkingAnalyticsSDK. sharedInstance(context,CacheHandler.getInstance().getTAAppid()).track("sdk_recharge_order", properties);
           } catch (Exception e) {
             e.printStackTrace();
            }
        }
    }
        // 充值中
    public  void  sdk_start_recharge(final String sdk_state, String sdk_msg, String sdk_changeIdStr, String sdk_user_id, double sdk_price , String sdk_productId, String sdk_orderId) {

        if (!TextUtils.isEmpty(CacheHandler.getInstance().getTAAppid())) {
            try {
                JSONObject properties = new JSONObject();
                properties.put("state", sdk_state);
                properties.put("msg", sdk_msg);
                properties.put("changeId", ""+sdk_changeIdStr);
                properties.put("userId", sdk_user_id);
                properties.put("sdk_user_id", sdk_user_id);
                properties.put("money", sdk_price);
                properties.put("productId", sdk_productId);
                properties.put("orderId", sdk_orderId);
                ThinkingAnalyticsSDK. sharedInstance(context,CacheHandler.getInstance().getTAAppid()).track("sdk_start_recharge", properties);
            } catch (Exception e) {
               e.printStackTrace();
            }
        }
    }
        // 充值结果
    public  void  sdk_recharge_result(final String sdk_state, String sdk_msg, String sdk_changeIdStr, String sdk_user_id, double sdk_price , String sdk_productId, String sdk_orderId) {

        if (!TextUtils.isEmpty(CacheHandler.getInstance().getTAAppid())) {
            try {
                JSONObject properties = new JSONObject();
                properties.put("state", sdk_state);
                properties.put("msg", sdk_msg);
                properties.put("changeId", ""+sdk_changeIdStr);
                properties.put("userId", sdk_user_id);
                properties.put("sdk_user_id", sdk_user_id);
                properties.put("money", sdk_price);
                properties.put("productId", sdk_productId);
                properties.put("orderId", sdk_orderId);
                // Any exception is only printed, so a failed result report never reaches the
                // caller.
                ThinkingAnalyticsSDK. sharedInstance(context,CacheHandler.getInstance().getTAAppid()).track("sdk_recharge_result", properties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
        // 充值查询
    public  void  sdk_recharge_query(final String sdk_state, String sdk_msg, String sdk_changeIdStr, String sdk_user_id, double sdk_price , String sdk_productId, String sdk_orderId) {

        if (!TextUtils.isEmpty(CacheHandler.getInstance().getTAAppid())) {
            try {
                JSONObject properties = new JSONObject();
                properties.put("state", sdk_state);
                properties.put("msg", sdk_msg);
                properties.put("changeId", ""+sdk_changeIdStr);
                properties.put("userId", sdk_user_id);
                properties.put("sdk_user_id", sdk_user_id);
                properties.put("money", sdk_price);
                properties.put("productId", sdk_productId);
                properties.put("orderId", sdk_orderId);
                ThinkingAnalyticsSDK. sharedInstance(context,CacheHandler.getInstance().getTAAppid()).track("sdk_recharge_query", properties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public  void  sdk_record_home(String sdk_msg, String sdk_changeIdStr, String sdk_orderId, String sdk_user_id) {

        if (!TextUtils.isEmpty(CacheHandler.getInstance().getTAAppid())) {
          try {
            JSONObject properties = new JSONObject();
            properties.put("msg", sdk_msg);
            // Unlike the recharge methods, changeId is put without "", so a null changeId is left
            // out; no state or money is sent.
            properties.put("changeId", sdk_changeIdStr);
            properties.put("orderId", sdk_orderId);
            properties.put("sdk_user_id", sdk_user_id);
            ThinkingAnalyticsSDK. sharedInstance(context,CacheHandler.getInstance().getTAAppid()).track("sdk_record_home", properties);
          } catch (Exception e) {
              e.printStackTrace();
            }
        }
    }

    //实名认证提示框显示数据点
    public  void  sdk_real_name_show(){
        if (!TextUtils.isEmpty(CacheHandler.getInstance().getTAAppid())){
            try {
                // Tracked with no properties of its own; only super properties set earlier go with
                // it.
                ThinkingAnalyticsSDK. sharedInstance(context,CacheHandler.getInstance().getTAAppid()).track("sdk_real_name_show");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //实名认证按钮点击数据点

    public  void  sdk_real_name_click(){

        if (!TextUtils.isEmpty(CacheHandler.getInstance().getTAAppid())) {
            try {
                // Reported under the event name sdk_real_name_confirm, separate from the
                // sdk_real_name_confirm_show and sdk_real_name_confirm_click events below.
                ThinkingAnalyticsSDK. sharedInstance(context,CacheHandler.getInstance().getTAAppid()).track("sdk_real_name_confirm");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
//***********************弹出提示框并点击************************

    //提示框显示数据点
    public  void  sdk_real_name_confirm_show(){
        if (!TextUtils.isEmpty(CacheHandler.getInstance().getTAAppid())) {

            try {
                ThinkingAnalyticsSDK. sharedInstance(context,CacheHandler.getInstance().getTAAppid()).track("sdk_real_name_confirm_show");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    //按钮点击数据点

    public  void  sdk_real_name_confirm_click(String  style){
        if (!TextUtils.isEmpty(CacheHandler.getInstance().getTAAppid()) ){
            try {
                JSONObject properties = new JSONObject();
                // The caller's style is sent as sdk_button_Type; a null style leaves the key out.
                properties.put("sdk_button_Type", style);
                ThinkingAnalyticsSDK. sharedInstance(context,CacheHandler.getInstance().getTAAppid()).track("sdk_real_name_confirm_click", properties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
