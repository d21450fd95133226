/*
 * Screen for resetting a forgotten password. The user enters a phone number, requests a
 * verification code and then submits the code with a new password. Requests go directly to
 * CommonApi through CommonNetworkApi, whose schedulers deliver the results to observers that show
 * toasts. Sending a code disables the button behind a countdown timer; that timer is stored so
 * onDestroyView can cancel it. The fragment removes itself from its parent fragment manager after
 * a successful reset or when Back is pressed.
 */
package com.meltavio.sdk.v3.login.forget;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavio.sdk.library.utils.ToastUtils;
import com.meltavio.sdk.v3.api.CommonApi;
import com.meltavio.sdk.v3.base.BaseFragment;
import com.meltavio.sdk.v3.library.network.CommonNetworkApi;
import com.meltavio.sdk.v3.library.network.beans.BaseResponse;
import com.meltavio.sdk.v3.library.network.observer.BaseObserver;
import com.meltavio.sdk.v3.utils.RequestMapUtils;
import com.meltavio.sdk.v3.utils.Utils;

/**
 * 忘记密码：手机号收验证码后设置新密码，成功或点返回时关闭本页回到登录页
 */
public class ForgetPasswordFragment extends BaseFragment implements View.OnClickListener {

    // 找回密码用的验证码类型
    private static final String CODE_TYPE_FORGET = "2";

    private ImageView mBackIv;
    private EditText mPhoneEt;
    private EditText mCodeEt;
    private EditText mPasswordEt;
    private TextView mGetCodeTv;
    private Button mSubmitBt;
    /**
     * Kept so onDestroyView can stop a countdown that is still running.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layouts and view ids are looked up by resource name rather than through generated R
        // constants.
        View view = inflater.inflate(Utils.getIdentifier("hand_v3_fragment_forget_password", "layout"), container, false);
        return init(view);
    }

    @Override
    protected View init(View view) {
        mBackIv = view.findViewById(Utils.getIdentifier("hand_v3_forget_back_iv", "id"));
        mPhoneEt = view.findViewById(Utils.getIdentifier("hand_v3_forget_phone_et", "id"));
        mCodeEt = view.findViewById(Utils.getIdentifier("hand_v3_forget_code_et", "id"));
        mPasswordEt = view.findViewById(Utils.getIdentifier("hand_v3_forget_password_et", "id"));
        mGetCodeTv = view.findViewById(Utils.getIdentifier("hand_v3_forget_get_code_tv", "id"));
        mSubmitBt = view.findViewById(Utils.getIdentifier("hand_v3_forget_submit_bt", "id"));
        mBackIv.setOnClickListener(this);
        mGetCodeTv.setOnClickListener(this);
        mSubmitBt.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Compares against the ids of the views found in init, so this method handles only those
        // three views.
        if (v.getId() == mBackIv.getId()) {
            close();
        } else if (v.getId() == mGetCodeTv.getId()) {
            getVerificationCode();
        } else if (v.getId() == mSubmitBt.getId()) {
            submit();
        }
    }

    private void getVerificationCode() {
        String phone = mPhoneEt.getText().toString().trim();
        // The empty check runs first so it shows its own message; any length other than 11
        // characters is then rejected.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(Utils.getContext(), Utils.getString(Utils.getIdentifier("hand_v3_login_phone_not_null", "string")));
            return;
        }
        if (phone.length() != 11) {
            ToastUtils.showToast(Utils.getContext(), "当前手机号码不对噢");
            return;
        }
        // Uses the forget-password code type, not the type used by login.
        CommonNetworkApi.getService(CommonApi.class)
                .getVerificationCode(RequestMapUtils.getInstance().getVificationParams(phone, CODE_TYPE_FORGET))
                .compose(CommonNetworkApi.getInstance().applySchedulers(new BaseObserver<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        ToastUtils.showToast(Utils.getContext(), "验证码已发送");
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ToastUtils.showToast(Utils.getContext(), e.getMessage());
                    }
                }));
        // The countdown starts as soon as the request is sent, without waiting for the result, so
        // the button stays disabled even if sending fails.
        startCountDown();
    }

    private void startCountDown() {
        final String time = Utils.getString(Utils.getIdentifier("hand_v3_login_vification_code_count_down", "string"));
        // The countdown length comes from an integer resource in seconds; with 60, the button
        // shows "60" plus the suffix, then updates once per second.
        int smsCountDown = Utils.getInt(Utils.getIdentifier("hand_v3_sms_count_down", "integer"));
        mGetCodeTv.setEnabled(false);
        mGetCodeTv.setText(smsCountDown + time);
        mCountDownTimer = new CountDownTimer(smsCountDown * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mGetCodeTv.setText(millisUntilFinished / 1000 + time);
            }

            @Override
            public void onFinish() {
                // Only when the timer finishes is the button enabled again and its original label
                // restored.
                mGetCodeTv.setEnabled(true);
                mGetCodeTv.setText(Utils.getString(Utils.getIdentifier("hand_v3_login_get_vification_code_tv_text", "string")));
            }
        };
        mCountDownTimer.start();
    }

    private void submit() {
        String phone = mPhoneEt.getText().toString().trim();
        String code = mCodeEt.getText().toString().trim();
        String password = mPasswordEt.getText().toString().trim();
        // Checks are made in order (phone, then code, then password), and only the first failure
        // is shown; the password is checked only for being non-empty.
        if (TextUtils.isEmpty(phone) || phone.length() != 11) {
            ToastUtils.showToast(Utils.getContext(), "当前手机号码不对噢");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(Utils.getContext(), "验证码不能为空");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(Utils.getContext(), "密码不能为空");
            return;
        }
        // The new password is sent together with the phone number and the code, and the server
        // checks the code.
        CommonNetworkApi.getService(CommonApi.class)
                .setPassword(RequestMapUtils.getInstance().setPasswrod(phone, password, code))
                .compose(CommonNetworkApi.getInstance().applySchedulers(new BaseObserver<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        ToastUtils.showToast(Utils.getContext(), "密码修改成功，请重新登录");
                        // Closing after success returns the user to the login page to sign in with
                        // the new password.
                        close();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        ToastUtils.showToast(Utils.getContext(), e.getMessage());
                    }
                }));
    }

    private void close() {
        // Skipped if the fragment is no longer attached. commitAllowingStateLoss lets the removal
        // go through even after the activity has saved its state.
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops later ticks from updating a button whose view has already been
        // destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
}
