/*
 * Groups the three MVP roles of the SDK entry point as nested interfaces. The View only receives
 * its Presenter; the Presenter exposes login, real-name, role, bind-status, account and pay
 * actions, most taking an Activity; the Model performs the matching network requests through
 * BaseObserver callbacks and keeps accounts in the local database. Presenter actions return
 * nothing, so their results travel through callbacks; only the two account lookups return a value
 * directly.
 */
package com.meltavio.sdk.v3.common;

import android.app.Activity;

import com.meltavio.sdk.v3.bean.db.AccountInfo;
import com.meltavio.sdk.v3.bean.pay.HandPayInfo;
import com.meltavio.sdk.v3.bean.result.ResultBindStatusBody;
import com.meltavio.sdk.v3.bean.result.ResultInGameBody;
import com.meltavio.sdk.v3.bean.result.ResultIsRealNameBody;
import com.meltavio.sdk.v3.bean.result.ResultTokenLoginBody;
import com.meltavio.sdk.v3.bean.result.ResultWxLoginBody;
import com.meltavio.sdk.v3.library.network.beans.BaseResponse;
import com.meltavio.sdk.v3.library.network.observer.BaseObserver;
import com.meltavio.sdk.v3.result.ICallBack;

import java.util.HashMap;

/**
 * HandV3Sdk 的 MVP 契约
 */
public class HandV3SdkHandler {

    public interface View {
        void setPresenter(Presenter presenter);
    }

    public interface Presenter {
        void start();

        /**
         * The only Presenter action that hands its result to a caller-supplied ICallBack.
         */
        void isRealName(ICallBack<ResultIsRealNameBody> callBack);

        void submitRoleInfo(HashMap<String, Object> map);

        void inGame(Activity activity);

        void queryBindStatus(Activity activity, int bindingType);

        void tokenLogin(Activity activity, int loginType);

        void wxLogin(Activity activity);

        void touristLogin(Activity activity);

        AccountInfo getLastLoginAccount();

        AccountInfo getAccountInfo(String accountType);

        void clearAccount();

        void getPayParamsBody(Activity activity, HandPayInfo hand_pay_params);
    }

    public interface Model {
        void isRealName(String userId, BaseObserver<BaseResponse<ResultIsRealNameBody>> observer);

        void submitRoleInfo(HashMap<String, Object> map, BaseObserver<BaseResponse<String>> observer);

        void inGame(BaseObserver<BaseResponse<ResultInGameBody>> observer);

        void queryBindStatus(BaseObserver<BaseResponse<ResultBindStatusBody>> observer);

        void tokenLogin(HashMap<String, String> params, BaseObserver<BaseResponse<ResultTokenLoginBody>> observer);

        void wxLogin(HashMap<String, String> params, BaseObserver<BaseResponse<ResultWxLoginBody>> observer);

        /**
         * The first nine strings line up, in order, with the account table columns user_id through
         * login_type created by AccountBaseHelper.
         */
        void insertAccoutToDb(String user_id, String wx_app_id, String ref_token, String mobile, String code, String appid, String token, String user_name, String login_type, String selection, String[] selectArg);

        AccountInfo getLastLoginAccount();

        AccountInfo getAccountInfo(String accountType);

        /**
         * selection and selectionArgs use the SQLite where-clause form, e.g. "user_name=?" with a
         * one-element array, as HandV3LoginPresenter passes to AccountDbUtils.deleteAccount.
         */
        void deleteDbUser(String selection, String[] selectionArgs);
    }
}
