/*
 * Defines the contract for the login page: a View that the page implements, a Presenter that it
 * drives, and a Model that performs the network and storage work. The presenter sends each request
 * through a Model method with a BaseObserver that receives the response. It then reports the
 * outcome back to the View, which switches between the page's states.
 */
package com.meltavio.sdk.v3.login.first_login;

import com.meltavio.sdk.v3.bean.db.AccountInfo;
import com.meltavio.sdk.v3.bean.result.ResultMiniAccountBody;
import com.meltavio.sdk.v3.bean.result.ResultNewPhoneLoginBody;
import com.meltavio.sdk.v3.bean.result.ResultTokenLoginBody;
import com.meltavio.sdk.v3.bean.result.ResultWxLoginBody;
import com.meltavio.sdk.v3.library.network.beans.BaseResponse;
import com.meltavio.sdk.v3.library.network.observer.BaseObserver;
import com.meltavio.sdk.v3.login.HandV3LoginActivity;

import java.util.HashMap;

/**
 * 登录页(HandV3LoginFragment)的 MVP 约定
 */
public class HandLogin {

    /**
     * Implemented by the login page; the presenter calls these methods from its network callbacks.
     */
    public interface View {
        void setPresenter(Presenter presenter);

        void hideRootLayout();

        void showRootLayout();

        /**
         * Opens the set-password step for this phone number, after a sub-account login reports a
         * new registration.
         */
        void showPassword(String phone);

        void tokenLoginSuccess(ResultTokenLoginBody resultTokenLoginBody);

        void tokenLoginFail();

        void wxLoginSuccess();

        /**
         * Shows the logging-in dialog with the account name once a login has succeeded.
         */
        void showDialog(String userName);

        void phoneLoginFail(String error);

        void phoneLoginSuccess(ResultNewPhoneLoginBody resultPhoneLoginBody);

        void touristLoginFail(String error);
    }

    /**
     * Entry points the page calls in response to user input; results come back through View.
     */
    public interface Presenter {
        void getVificationCode(String phone, String codeType);

        void phoneLogin(String phone, String pwdOrCode, int loginType);

        void tokenLogin(String token);

        void userIdLogin(int loginType, int checkType, String password);

        void setLoginPassword(String password);

        void selectWxLogin(HandV3LoginActivity activity);
    }

    /**
     * Each request method takes a prebuilt parameter map and an observer that receives the parsed
     * response.
     */
    public interface Model {
        void tokenLogin(HashMap<String, String> params, BaseObserver<BaseResponse<ResultTokenLoginBody>> observer);

        void phoneLogin(HashMap<String, String> params, BaseObserver<BaseResponse<ResultNewPhoneLoginBody>> observer);

        void getVerificationCode(HashMap<String, String> params, BaseObserver<BaseResponse<String>> observer);

        void wxLogin(HashMap<String, String> params, BaseObserver<BaseResponse<ResultWxLoginBody>> observer);

        void setLoginPassword(HashMap<String, String> params, BaseObserver<BaseResponse<String>> observer);

        void userIdLogin(HashMap<String, String> params, BaseObserver<BaseResponse<ResultMiniAccountBody>> observer);

        /**
         * Callers pass selection as a column name and selectArg as its value, for example
         * "user_name" with the account name, or "wx_app_id" with the WeChat key.
         */
        void insertAccoutToDb(String user_id, String wx_app_id, String ref_token, String mobile, String code, String appid,
                              String token, String user_name, String login_type, String selection, String[] selectArg);

        AccountInfo getLastLoginAccount();

        /**
         * Returns the stored WeChat account; its refresh token lets WeChat login skip
         * authorization.
         */
        AccountInfo getDbWxInfo();

        String getDbUserId();

        String getUserId();
    }
}
