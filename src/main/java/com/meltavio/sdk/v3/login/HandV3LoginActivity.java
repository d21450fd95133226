/*
 * Hosts the login fragment in one container and picks the first screen from an int intent extra.
 * One-click mode hands control to a HandV3LoginPresenter, which later calls showLoginFragment
 * itself; the other modes show the fragment directly. A back press reports a cancelled login to
 * the game callback and closes the screen.
 */
package com.meltavio.sdk.v3.login;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.meltavio.sdk.v3.common.HandV3Sdk;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.sdk.v3.login.first_login.HandV3LoginFragment;
import com.meltavio.sdk.v3.utils.Utils;

/**
 * 登录界面。按启动时的界面码打开：SHOW_LOGIN_PhoneAuth 一键登录，SHOW_LOGIN_SELECT 角色列表，
 * 其余为登录首页(有已保存账号时显示选择账号)
 */
public class HandV3LoginActivity extends FragmentActivity implements HandV3Login.View {

    private HandV3Login.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Utils.getIdentifier("hand_v3_activity_login", "layout"));
        // 重建时 FragmentManager 已恢复登录页
        if (getSupportFragmentManager().findFragmentById(Utils.getIdentifier("hand_v3_login_activity_fl", "id")) != null) {
            return;
        }
        // Extra keys and resource ids are looked up by name at run time; a missing extra falls
        // back to SHOW_LOGIN_INDEX, which takes the last branch.
        int show = getIntent().getIntExtra(Utils.getString(Utils.getIdentifier("hand_v3_handler_start_fragment_key_show", "string")), HandV3Sdk.SHOW_LOGIN_INDEX);
        if (show == HandV3Sdk.SHOW_LOGIN_PhoneAuth) {
            // The presenter's constructor calls setPresenter, so mPresenter holds it even though
            // the result of new is not kept here.
            new HandV3LoginPresenter(this, new HandV3LoginModel()).start();
        } else if (show == HandV3Sdk.SHOW_LOGIN_SELECT) {
            showLoginFragment(HandV3AppConfig.GAME_SHOW_MINIUSER, true);
        } else {
            showLoginFragment(HandV3AppConfig.GAME_LOGIN_TYPE_PHONE, true);
        }
    }

    @Override
    public void setPresenter(HandV3Login.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public void showLoginFragment(int showAccount, boolean showWxTourist) {
        Bundle args = new Bundle();
        // Keys come from string resources, so the fragment has to read its arguments under the
        // same resource names.
        args.putInt(Utils.getString(Utils.getIdentifier("hand_v3_handler_start_fragment_key_show_account", "string")), showAccount);
        args.putBoolean(Utils.getString(Utils.getIdentifier("hand_v3_handler_start_fragment_key_show_wx_tourist", "string")), showWxTourist);
        HandV3LoginFragment fragment = new HandV3LoginFragment();
        fragment.setArguments(args);
        // replace removes whatever fragment is already in the container, so repeated calls leave
        // only the newest page.
        getSupportFragmentManager().beginTransaction()
                .replace(Utils.getIdentifier("hand_v3_login_activity_fl", "id"), fragment)
                .commitAllowingStateLoss();
    }

    /**
     * 不登录直接返回时告诉游戏登录已取消
     */
    @Override
    public void onBackPressed() {
        // super is not called, so the default back handling, including any fragment back stack, is
        // bypassed entirely.
        HandV3Sdk.sCallback.onFail(HandV3Sdk.CALL_LOGIN_TYPE, "取消登录");
        finish();
    }
}
