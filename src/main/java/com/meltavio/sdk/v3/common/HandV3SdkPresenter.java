/*
 * Presenter between the SDK view and its model. It sends network requests through the model with
 * observer callbacks, copies returned session, switch and version fields into static
 * HandV3AppConfig fields, and reports results through HandV3Sdk.sCallback or a given ICallBack.
 * Token and WeChat logins both end in showDialog, which shows a logging-in dialog and posts a
 * delayed message to a main-looper handler. When that message arrives and isCancel is still false,
 * callbackLoginSuccess builds its Bundle from those static fields. The in-game request can also
 * start a hot-update download that relaunches the process, or show an update dialog.
 */
package com.meltavio.sdk.v3.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.meltavio.mutisdk.library.game.SdkGameParam;
import com.meltavio.sdk.library.app.GameApplication;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.v3.bean.db.AccountInfo;
import com.meltavio.sdk.v3.bean.pay.HandPayInfo;
import com.meltavio.sdk.v3.bean.result.ResultBindStatusBody;
import com.meltavio.sdk.v3.bean.result.ResultInGameBody;
import com.meltavio.sdk.v3.bean.result.ResultIsRealNameBody;
import com.meltavio.sdk.v3.bean.result.ResultTokenLoginBody;
import com.meltavio.sdk.v3.bean.result.ResultWxLoginBody;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.sdk.v3.db.AccountDbUtils;
import com.meltavio.sdk.v3.hotfix.HotfixDownloadFile;
import com.meltavio.sdk.v3.hotfix.HotfixDownloadFileListener;
import com.meltavio.sdk.v3.library.network.beans.BaseResponse;
import com.meltavio.sdk.v3.library.network.errorhandler.ExceptionHandle;
import com.meltavio.sdk.v3.library.network.observer.BaseObserver;
import com.meltavio.sdk.v3.pay.AliPayCheckResultUtils;
import com.meltavio.sdk.v3.result.ICallBack;
import com.meltavio.sdk.v3.utils.RequestMapUtils;
import com.meltavio.sdk.v3.utils.SharedPrefUtils;
import com.meltavio.sdk.v3.utils.ThinkingAnalyticsUtils;
import com.meltavio.sdk.v3.utils.Utils;
import com.meltavio.sdk.v3.view.HandV3LoggingInDialog;
import com.meltavio.sdk.v3.view.UpdateDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class HandV3SdkPresenter implements HandV3SdkHandler.Presenter {

    private HandV3SdkHandler.Model mModel;
    private HandV3SdkHandler.View mView;

    /**
     * The what value of the delayed login-finished message that showDialog posts and PayHandler
     * matches.
     */
    private final int MESSAGE_CODE = 0x206;
    /**
     * The what value PayHandler treats as a payment result; its obj is cast to a Map and passed to
     * AliPayCheckResultUtils.
     */
    private final int SDK_PAY_FLAG = 1;
    /**
     * Set to true by the switch-account click so that the pending delayed message no longer
     * reports success. Each showDialog call resets it to false.
     */
    private boolean isCancel = false;
    /**
     * Holds the dialog from the latest showDialog call. PayHandler dismisses whichever dialog this
     * field holds when the message arrives.
     */
    private HandV3LoggingInDialog mDialog;

    /**
     * Registers itself with the view. It creates the handler on the main looper, so delayed login
     * messages are handled on the UI thread whatever thread builds the presenter.
     */
    public HandV3SdkPresenter(HandV3SdkHandler.View view, HandV3SdkHandler.Model model) {
        this.mView = view;
        this.mModel = model;
        view.setPresenter(this);
        mHandler = new PayHandler(Looper.getMainLooper());
    }


    @Override
    public void start() {

    }


    @Override
    public void isRealName( ICallBack<ResultIsRealNameBody> callBack) {
        // Queries with the user id stored by the last successful login. A failure reports code 0
        // with the exception message, and checkRealNameResult maps a success.
        mModel.isRealName(HandV3AppConfig.sUserId, new BaseObserver<BaseResponse<ResultIsRealNameBody>>() {
            @Override
            public void onSuccess(BaseResponse<ResultIsRealNameBody> baseResponse) {
                ResultIsRealNameBody resultIsRealNameBody = baseResponse.data;
                Log.e("==============", "isRealName onSuccess: "+resultIsRealNameBody.toString() );
                checkRealNameResult(resultIsRealNameBody,callBack);
            }

            @Override
            public void onFailure(Throwable e) {
                Log.e("==============", "onFailure: "+e.getMessage() );
                callBack.onFail(0,e.getMessage());
            }
        });

    }

    @Override
    public void submitRoleInfo(HashMap<String, Object> map) {
        // Only logs either outcome; no callback is notified.
        mModel.submitRoleInfo( map,new BaseObserver<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> baseResponse) {
                Log.e("==============", "onSuccess: "+baseResponse.data );
            }

            @Override
            public void onFailure(Throwable e) {
                Log.e("==============", "onFailure: "+e.getMessage() );
            }
        });

    }

    @Override
    public void inGame(Activity activity) {
        // On success, one response drives these steps in order: recharge and float flags, hiding
        // WeChat login, an optional hot update, switch overrides, then the version check.
        mModel.inGame(new BaseObserver<BaseResponse<ResultInGameBody>>() {
            @Override
            public void onSuccess(BaseResponse<ResultInGameBody> baseResponse) {
                Log.e("==============", "onSuccess: "+ String.valueOf(baseResponse.data));

                HandV3AppConfig.isWhetherRechargeActive = baseResponse.data.getWhetherRechargeActive();   // 是否开启充值活动
                HandV3AppConfig.sIsShowFloat = baseResponse.data.getSfw();   //是否显示悬浮球


                ResultInGameBody.Info vinfo = baseResponse.data.getVinfo();
                //版本
                int currentVersionCode = Utils.getVersionCode();
                Log.e("====", "currentVersionCode: " + currentVersionCode);
                ThinkingAnalyticsUtils.getInstance().sdk_ingame("success");//埋点
                // A non-empty firstkind that lacks the character 3 hides WeChat login. For
                // example, "1,2" hides it, while "1,3" or "" leaves the current setting.
                if (!baseResponse.data.getFirstkind().equals("") && !baseResponse.data.getFirstkind().contains("3") ) {
                    Log.e("====", "无微信登录: " + baseResponse.data.getFirstkind().contains("3"));
                    HandV3AppConfig.sOpenWechar = 0;//隐藏
                    SharedPrefUtils.put("isInterceptWechat",true);//关闭冷启动自动打开微信
                }

                ResultInGameBody.IncrementalUpdate incrementalUpdate = baseResponse.data.getIncrementalUpdate();
                // The hot update starts before the version check, so one response can lead to both
                // a download and an update dialog.
                if (incrementalUpdate != null) {
                    hotfixUpdata(activity,incrementalUpdate.getUrl(),incrementalUpdate.getOldVersionCode());
                }
                ResultInGameBody.SwitchInfo simple_switch = baseResponse.data.getSimple_switch();
                if (simple_switch != null){
                    Log.e("====", "switchInfo: "+simple_switch.toString() );
                    // Switch values overwrite config only when present. A null switch keeps the
                    // current one-click setting, and a null or empty QQ or phone keeps the
                    // existing text.
                    if (simple_switch.getOneClickLoginSwitch() != null){
                        HandV3AppConfig.sOneClickLoginSwitch = simple_switch.getOneClickLoginSwitch();
                    }
                    if (simple_switch.getCustomerServiceQQ() != null && simple_switch.getCustomerServiceQQ().length() >0){
                        HandV3AppConfig.sQQContent = simple_switch.getCustomerServiceQQ();
                    }
                    if (simple_switch.getCustomerServiceTel() != null && simple_switch.getCustomerServiceTel().length() >0){
                        HandV3AppConfig.sPhoneContent = simple_switch.getCustomerServiceTel();
                    }
                }


                // The update dialog appears only when the server's last version is above the local
                // version code, for example lastVer 12 against a local 11. Its forced mode follows
                // forcedUpdate == 1, but the config flag is set to true in either case.
                if (vinfo != null && vinfo.getLastVer() > currentVersionCode) {
                    HandV3AppConfig.forcedUpdate = true;
                    //显示更新弹窗
                    showUpdateDialog(activity, vinfo.getDownUrl(), vinfo.getForcedUpdate() == 1, 0, vinfo.getUpdateContent(), vinfo.getLastVer());
                } else {
                    Log.e("====", "init end");
                }


            }

            @Override
            public void onFailure(Throwable e) {
                Log.e("==============", "onFailure: "+e.getMessage() );
                ThinkingAnalyticsUtils.getInstance().sdk_ingame("fail");//埋点
            }
        });

    }

    // 版本更新弹窗
    private void showUpdateDialog(Activity activity, String downloadUrl, boolean forcedUpdate, int updateForceOrContent, String updateContent, int version) {
        // The only caller, inGame, passes 0 for updateForceOrContent.
        UpdateDialog updateDialog = new UpdateDialog(activity, downloadUrl, forcedUpdate, updateForceOrContent, updateContent, version);
        updateDialog.show();
    }

    /**
     * 安装APK文件
     */
    public void installApk(Activity activity, File apkfile) {
        Log.e("====", "installApk: "+apkfile.toString() );
        // From Android 7.0 (API 24) a FileProvider content URI replaces the file URI, and read
        // permission is granted to the installer. The authority is the package name plus
        // .fileprovider, which must match a provider declared in the manifest or getUriForFile
        // throws.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//7.0以上
            Uri apkUri =
                    //參數二:fileprovider的authority，为包名加 .fileprovider
                    FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", apkfile);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
            // Below 7.0 a plain file URI is used and the installer is started in a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        activity.startActivity(intent);
    }

    /**
     * 热更新
     */
    private void hotfixUpdata(Activity activity,String url,int oldVersionCode) {
        //当前版本号不大于下发的旧版本号时才更新
        int currentVersionCode = AppUtil.getVersionCode(Utils.getContext());
        Log.e("====", "新版本号:"+currentVersionCode );
        // Downloads only when the installed version code is at most the server's oldVersionCode
        // and a URL is given. For example, current 5 with oldVersionCode 5 downloads, while
        // current 6 just logs.
        if (currentVersionCode <= oldVersionCode && url != null) {
            Log.e("====", "开始热更新");
            HotfixDownloadFile downloadFile = new HotfixDownloadFile(activity,url);
            downloadFile.setListener(new HotfixDownloadFileListener() {
                @Override
                public void onSuccess(String path) {
                    Log.e("======", "onSuccess >>>>下载完成");
                   // On success the app is relaunched. Failure and prepare events are ignored, so
                   // a failed download leaves the game running as it is.
                   restartGame(activity);
                }

                @Override
                public void onFailed(Throwable throwable) {

                }

                @Override
                public void onPrepare(int status) {

                }
            }).download();


        } else {
            Log.e("====", "已经修复过了");
        }
    }

    /**
     * 重启游戏
     */
    private void restartGame(Activity activity) {
        // Starts the package's launch intent with clear-top and clear-task flags, then ends the
        // current process with System.exit, so nothing after this call runs.
        Intent intent = activity.getBaseContext().getPackageManager().getLaunchIntentForPackage(activity.getBaseContext().getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        System.exit(0);
    }


    /**
     * 查询手机号绑定状态
     */
    @Override
    public void queryBindStatus(Activity activity, int bindingType) {
        mModel.queryBindStatus(new BaseObserver<BaseResponse<ResultBindStatusBody>>() {
            @Override
            public void onSuccess(BaseResponse<ResultBindStatusBody> baseResponse) {
                ResultBindStatusBody data = baseResponse.data;

                int isBind = data.getIsBind();  //0 未绑定 1已绑定
                // Any nonzero isBind reports bind success with an empty bundle. An unbound state
                // (0) sends no callback at all.
                if (isBind != 0) {
                    Bundle bundle = new Bundle();
                    HandV3Sdk.sCallback.onSuccess(HandV3Sdk.CALL_BIND_PHONE_TYPE, bundle);
                }


            }

            @Override
            public void onFailure(Throwable e) {
                HandV3Sdk.sCallback.onFail(HandV3Sdk.CALL_BIND_PHONE_TYPE, e.getMessage());

            }
        });

    }


    @Override
    public void tokenLogin(Activity activity, int loginType) {
        // The saved token is reused only when the last account's login type matches the requested
        // one. A phone request with no match opens the login page; a WeChat request with no match
        // does nothing more.
        AccountInfo lastLoginAccount = mModel.getLastLoginAccount();
        if (loginType == SdkGameParam.LOGIN_PHONE) {
            if (lastLoginAccount != null && lastLoginAccount.getLogin_type().equals(HandV3AppConfig.LOGIN_TYPE_PHONE_LOGIN)) {
                login(activity, lastLoginAccount.getToken());
            } else {
                ((HandV3Sdk) mView).startLogin(activity, HandV3Sdk.SHOW_LOGIN_INDEX);
            }
        } else if (loginType == SdkGameParam.LOGIN_WX) {
            if (lastLoginAccount != null && lastLoginAccount.getLogin_type().equals(HandV3AppConfig.LOGIN_TYPE_WECHAT)) {
                login(activity, lastLoginAccount.getToken());
            }

        }
        // The requested type is stored as the last selected type on every path, even when no login
        // was attempted.
        AppUtil.setLastSelectLoginType(GameApplication.getContext(), loginType);
    }

    @Override
    public void wxLogin(Activity activity){

    }

    @Override
    public void touristLogin(final Activity activity) {

    }


    private void login(Activity activity, final String token) {
        // Sends the app id and the saved token. On success it fills the static session fields that
        // callbackLoginSuccess reads later, then shows the logging-in dialog.
        mModel.tokenLogin(RequestMapUtils.getInstance().tokenLoginParams(AppUtil.getAppid(GameApplication.getContext()), token),
                new BaseObserver<BaseResponse<ResultTokenLoginBody>>() {
                    @Override
                    public void onSuccess(BaseResponse<ResultTokenLoginBody> baseResponse) {
                        ResultTokenLoginBody data = baseResponse.data;

                        HandV3AppConfig.sAppId = AppUtil.getAppid(Utils.getContext());
                        HandV3AppConfig.sUserId = data.getUserId();
                        // Keeps the token that was sent, because the response body's token is not
                        // read here.
                        HandV3AppConfig.sToken = token;
                        HandV3AppConfig.sUserName = data.getUsername();
                        HandV3AppConfig.sHasBindMobile = String.valueOf(data.getIsBindMobile());
                        HandV3AppConfig.sThirdName = data.getNickName();
                        HandV3AppConfig.sThirdHeadUrl = data.getWxHeadUrl();
                        showDialog(activity, data.getUsername());
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        if (e instanceof ExceptionHandle.ServerException) {
                            ExceptionHandle.ServerException serverException = (ExceptionHandle.ServerException) e;
                            Log.e("okhttp========", "token onFailure: " + serverException.code + "," + serverException.message);
                            // Only server codes 215 or 214 call deleteDbUser with null selection
                            // arguments. Every failure, including these, still reports login
                            // failure.
                            if (serverException.code == 215 || serverException.code == 214) {
                                mModel.deleteDbUser(null, null);
                            }
                        }
                        Log.e("okhttp========", "onFailure: " + e.getMessage());
                        callbackLoginFail(e.getMessage());
                    }
                });

    }

    /**
     * Exchanges a WeChat code for a session. The account is saved under the wx_app_id column with
     * the value appid&&secret, and the failure path uses the same key to delete it.
     */
    private void wxLogin(Activity activity, String wxappid, String wxSecret, String code, String pretoken){
        mModel.wxLogin(RequestMapUtils.getInstance().wxLoginParams(wxappid, wxSecret, code, pretoken),
                new BaseObserver<BaseResponse<ResultWxLoginBody>>() {
                    @Override
                    public void onSuccess(BaseResponse<ResultWxLoginBody> baseResponse) {
                        ResultWxLoginBody data = baseResponse.data;
                        // The stored row carries the refresh token, code and returned token,
                        // tagged with the WeChat login type so that tokenLogin can later pick it
                        // for a WeChat request.
                        mModel.insertAccoutToDb("", wxappid + "&&" + wxSecret, data.getRefToken(), "", code,
                                data.getAppid(), data.getToken(), data.getUsername(), HandV3AppConfig.LOGIN_TYPE_WECHAT, "wx_app_id",
                                new String[]{wxappid + "&&" + wxSecret});
                        Log.e("==============", "wx onSuccess: ");
                        HandV3AppConfig.sUserName = data.getUsername();
                        HandV3AppConfig.sToken = data.getToken();
                        HandV3AppConfig.sUserId = data.getUserid();
                        HandV3AppConfig.sSVersion = AppUtil.getSdkVersion(Utils.getContext());
                        HandV3AppConfig.sAppId = AppUtil.getAppid(Utils.getContext());
                        HandV3AppConfig.sThirdName = data.getNickName();
                        HandV3AppConfig.sThirdHeadUrl = data.getWxHeadUrl();
                        // Sets the bind state to empty, so callbackLoginSuccess omits
                        // hasBindMobile after a WeChat login.
                        HandV3AppConfig.sHasBindMobile = "";
                        // The register callback fires before the dialog, and only when
                        // hasRegistered is "0".
                        callbackRegister(data.getHasRegistered());
                        showDialog(activity, data.getUsername());
                        AppUtil.setLastSelectLoginType(Utils.getContext(), HandV3AppConfig.GAME_LOGIN_TYPE_WECHAT);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        //凭证过期时删除本地保存的微信账号
                        if (e.getMessage().contains("过期")) {
                            // The delete uses the same column and appid&&secret value as the
                            // insert on success.
                            AccountDbUtils.deleteAccount("wx_app_id", new String[]{wxappid + "&&" + wxSecret});
                        }
                        Log.e("==============", "onFailure: " + e.getMessage());
                        callbackLoginFail(e.getMessage());
                    }
                });
    }

    @Override
    public AccountInfo getLastLoginAccount() {
        return mModel.getLastLoginAccount();
    }

    @Override
    public AccountInfo getAccountInfo(String accountType) {
        return mModel.getAccountInfo(accountType);
    }

    @Override
    public void clearAccount() {
        // Deletes the stored row for the current user name before blanking the session fields.
        // This order matters because the delete reads sUserName.
        mModel.deleteDbUser("user_name=?", new String[]{HandV3AppConfig.sUserName});
        HandV3AppConfig.sToken = "";
        HandV3AppConfig.sRefToken = "";
        HandV3AppConfig.sUserName = "";
        HandV3AppConfig.sUserId = "";
    }

    /**
     * 获取订单信息
     */
    @Override
    public void getPayParamsBody(Activity activity, HandPayInfo hand_pay_params) {

    }


    /**
     * realNameAuth "1" gives onSuccess code 0. "0" with age above 0 gives onSuccess code 1; for
     * example, age 16 gives onSuccess(1, body). "0" with age 0 or less, or any other value, gives
     * onFail code 0.
     */
    private void checkRealNameResult(ResultIsRealNameBody resultIsRealNameBody, ICallBack<ResultIsRealNameBody> callBack) {
        String realNameAuth = resultIsRealNameBody.getRealNameAuth();  //1已通过实名，0未通过实名
        //判断年龄是否够 age
        if (realNameAuth.equals("1")) {   //通过实名
            callBack.onSuccess(0, resultIsRealNameBody);
        } else if (realNameAuth.equals("0")) {
            if (resultIsRealNameBody.getAge() > 0) {   //大于0，未通过实名
                callBack.onSuccess(1, resultIsRealNameBody);
            } else {
                callBack.onFail(0, "服务端控制不弹出，但是没有实名");
            }
        } else {
            callBack.onFail(0, "服务端控制不弹出");
        }
    }

    private PayHandler mHandler;

    /**
     * Runs on the main looper. The login message reports success only while isCancel is false, so
     * a switch-account click during the delay stops it.
     */
    private class PayHandler extends Handler {
        public PayHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                AliPayCheckResultUtils.checkAliPayResult((Map) msg.obj);
            }
            if (msg.what == MESSAGE_CODE) {
                if (!isCancel) {
                    //登录结束
                    mDialog.dismiss();
                    callbackLoginSuccess();
                }
            }
            super.handleMessage(msg);
        }
    }

    /**
     * isCancel is reset before the listener is attached, so each new dialog starts uncancelled.
     */
    public void showDialog(final Activity activity, String username) {
        mDialog = new HandV3LoggingInDialog(activity);
        isCancel = false;
        mDialog.show();
        //用于判断用户点击了切换
        mDialog.setListener(new HandV3LoggingInDialog.OnSwitchAccountListener() {
            @Override
            public void onClick(HandV3LoggingInDialog dialog) {
                //切换账号
                Log.e("==============", "无登录页功能 onClick: 切换账号" );
                // Reports login failure first, then deletes the stored row for the current user
                // name so the same account is not picked up again.
                callbackLoginFail("取消登录");
                mDialog.dismiss();
                isCancel = true;
                mModel.deleteDbUser("user_name=?", new String[]{HandV3AppConfig.sUserName});
            }
        });
        mDialog.setAccount(username);

        //延时后回调登录成功，延时时长（毫秒）取自资源配置
        Message message = Message.obtain();
        message.what = MESSAGE_CODE;
        // The delay in milliseconds comes from the integer resource
        // hand_v3_delayed_login_duration.
        int delayedTime = Utils.getInt(Utils.getIdentifier("hand_v3_delayed_login_duration", "integer"));
        mHandler.sendMessageDelayed(message, delayedTime);
    }

    //登录成功
    public void callbackLoginSuccess() {
        // The bundle copies the static session fields at the moment the delayed message fires.
        // loginWay is always HandV3AppConfig.GAME_LOGIN_TYPE_PRESENT.
        Bundle bundle = new Bundle();
        bundle.putString("token", HandV3AppConfig.sToken);
        bundle.putString("userid", HandV3AppConfig.sUserId);
        bundle.putString("appid", HandV3AppConfig.sAppId);
        bundle.putString("token", HandV3AppConfig.sToken);
        bundle.putString("username", HandV3AppConfig.sUserName);
        bundle.putString("thirdName", HandV3AppConfig.sThirdName);
        bundle.putString("thirdHeadUrl", HandV3AppConfig.sThirdHeadUrl);
        bundle.putInt("loginWay",HandV3AppConfig.GAME_LOGIN_TYPE_PRESENT);  //选择的登录方式
        //hasBindMobile 是否绑定过手机号
        if (!TextUtils.isEmpty(HandV3AppConfig.sHasBindMobile)) {
            // Added only when non-empty: set after a token login, left out after a WeChat login,
            // which blanks it.
            bundle.putString("hasBindMobile", HandV3AppConfig.sHasBindMobile);
        }
        HandV3Sdk.sCallback.onSuccess(HandV3Sdk.CALL_LOGIN_TYPE, bundle);
    }

    public void callbackRegister(String hasRegistered) {

        // Only "0" reports registration; null or any other value sends nothing.
        if ("0".equals(hasRegistered)) {
            HandV3Sdk.sCallback.onSuccess(HandV3Sdk.CALL_REGISTER_TYPE, null);
        }
    }

    private void callbackLoginFail(String e) {
        // Every login failure, including a user cancel, is reported under CALL_LOGIN_TYPE.
        HandV3Sdk.sCallback.onFail(HandV3Sdk.CALL_LOGIN_TYPE, e);
    }
}
