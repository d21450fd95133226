/*
 * MVP contract for the login screen: HandV3LoginActivity implements View, HandV3LoginPresenter
 * implements Presenter, and Model adds the one-click phone login request to HandLogin.Model.
 */
package com.meltavio.sdk.v3.login;

import com.meltavio.sdk.v3.bean.result.ResultNewPhoneLoginBody;
import com.meltavio.sdk.v3.library.network.beans.BaseResponse;
import com.meltavio.sdk.v3.library.network.observer.BaseObserver;
import com.meltavio.sdk.v3.login.first_login.HandLogin;

import java.util.HashMap;

/**
 * 登录 Activity 的 MVP 约定：Activity 负责摆放登录页，Presenter 负责一键登录
 */
public class HandV3Login {

    public interface View {
        void setPresenter(Presenter presenter);

        /**
         * 显示登录页。showAccount 为 HandV3AppConfig.GAME_SHOW_MINIUSER 时直接显示角色列表；
         * showWxTourist 为 false 表示从一键登录界面过来(返回箭头重新打开一键登录)
         */
        void showLoginFragment(int showAccount, boolean showWxTourist);
    }

    public interface Presenter {
        void start();
    }

    public interface Model extends HandLogin.Model {
        /**
         * The observer receives the phone number and its role list in ResultNewPhoneLoginBody,
         * which the presenter reads through getMobile and getUserRoles.
         */
        void phoneAuthLogin(HashMap<String, String> params, BaseObserver<BaseResponse<ResultNewPhoneLoginBody>> observer);
    }
}
