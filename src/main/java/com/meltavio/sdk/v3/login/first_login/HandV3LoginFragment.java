/*
 * Runs the SDK's first login screen as the view half of a presenter pair. init wires a
 * HandLoginPresenter and sends most taps to onClick, which switches between a verification-code
 * form, a password form, a saved-account token login, WeChat login and a one-click phone login.
 * The isLogintype field carries the chosen mode from those form switches to the login button, and
 * saved accounts are read from and written back to SharedPrefUtils under HandV3Sdk.SELECTPHONE.
 * After a phone login the presenter calls phoneLoginSuccess, which either logs the single matching
 * role in directly or lists the roles through TrumpetAdapter. showDialog then posts a delayed
 * main-thread message that reports success and finishes the activity unless the user switches
 * account first.
 */
package com.meltavio.sdk.v3.login.first_login;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavio.mutisdk.library.game.SdkGameParam;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.library.utils.AppUtil_OuterAccess;
import com.meltavio.sdk.library.utils.LogUtil;
import com.meltavio.sdk.library.utils.ToastUtils;
import com.meltavio.sdk.v3.base.BaseFragment;
import com.meltavio.sdk.v3.bean.result.ResultNewPhoneLoginBody;
import com.meltavio.sdk.v3.bean.result.ResultTokenLoginBody;
import com.meltavio.sdk.v3.common.HandV3Sdk;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.sdk.v3.db.AccountDbUtils;
import com.meltavio.sdk.v3.login.HandV3LoginActivity;
import com.meltavio.sdk.v3.login.HandV3LoginModel;
import com.meltavio.sdk.v3.login.HandV3LoginPresenter;
import com.meltavio.sdk.v3.login.forget.ForgetPasswordFragment;
import com.meltavio.sdk.v3.login.health.HealthCenter;
import com.meltavio.sdk.v3.login.select.RemoveUserinfoListner;
import com.meltavio.sdk.v3.login.select.SelectPhone;
import com.meltavio.sdk.v3.login.select.SelectPhoneDialog;
import com.meltavio.sdk.v3.login.select.SelectTrumpet;
import com.meltavio.sdk.v3.result.ICallBack;
import com.meltavio.sdk.v3.upvsersion.UserApkVersion;
import com.meltavio.sdk.v3.utils.FragmentUtils;
import com.meltavio.sdk.v3.utils.L;
import com.meltavio.sdk.v3.utils.SharedPrefUtils;
import com.meltavio.sdk.v3.utils.Utils;
import com.meltavio.sdk.v3.view.HandV3AgreeDialog;
import com.meltavio.sdk.v3.view.HandV3CustomerServiceDialog;
import com.meltavio.sdk.v3.view.HandV3LoggingInDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts both as the click listener for its own views and as the HandLogin.View the presenter calls
 * back into, so presenter callbacks and local clicks change the same visibility fields and must
 * leave the panels in a consistent state.
 */
public class HandV3LoginFragment extends BaseFragment implements View.OnClickListener, HandLogin.View {

    /**
     * Has no list of its own: every read goes through the fragment's mList field, so the rows and
     * userRolesItemClickListener index the same list in the same order.
     */
    public class TrumpetAdapter extends BaseAdapter {

        /**
         * The row of the cached role, or of this app's appid, is moved to the top once, here, in a
         * copy of the list, so rows and clicks keep one order and the shared list keeps its own.
         */
        public TrumpetAdapter() {
            mList = new ArrayList<>(mList);
            String mCacheUserId = SharedPrefUtils.getMiniUserId(Utils.getContext());
            for (int position = 0; position < mList.size(); position++) {
                SelectTrumpet selectTrumpet = mList.get(position);
                // Because && binds tighter than ||, a row matches either by role id when a cached
                // id exists, or by app id even when the cache is empty; an empty cached id can
                // only match through the app id.
                if (!mCacheUserId.equals("") && selectTrumpet.getRoleId().equals(mCacheUserId)
                        || selectTrumpet.getAppId().equals(AppUtil.getAppid(Utils.getContext()))) {
                    // Each match is swapped into index 0, so with several matches the last one
                    // checked ends on top: in [A, B, C] with B and C matching, position 1 gives
                    // [B, A, C], then position 2 gives [C, A, B]. A match already at index 0 swaps
                    // with itself and changes nothing.
                    Collections.swap(mList, 0, position);
                }
            }
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id; no id is derived from the role itself.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            SelectTrumpet selectTrumpet = mList.get(position);
            // Read again for every row, so each row compares against the currently stored id
            // rather than the value seen when the adapter was built.
            String mCacheUserId = SharedPrefUtils.getMiniUserId(Utils.getContext());
            //视图
            View view = LayoutInflater.from(getContext()).inflate(Utils.getIdentifier("hand_v3_select_trumpet_item", "layout"), parent, false);
            //实例化自定义ViewHodler对象
            ViewHodler viewHodler = new ViewHodler();
            // A fresh row is inflated on each call and convertView is not used, so no styling from
            // an earlier row carries over; the holder only reaches the name view here and is not
            // kept as the row's tag.
            viewHodler.rename = view.findViewById(Utils.getIdentifier("hand_account_name_item_textview", "id"));

            TextView dateCreated = view.findViewById(Utils.getIdentifier("hand_account_last_tv", "id"));

            //显示游戏账号还是SDK账号
            TextView tvAppid = view.findViewById(Utils.getIdentifier("hand_v3_appid_last_tv", "id"));
            dateCreated.setText(selectTrumpet.getCreateTime());
            // The row shows the role id as its name, the create time, and the app id in
            // parentheses, for example an app id of 1001 reads (1001).
            tvAppid.setText("(" + selectTrumpet.getAppId() + ")");
            viewHodler.rename.setText(selectTrumpet.getRoleId());

            // The cached-role check runs first, so when it matches the app-id branch is skipped;
            // both branches give the same highlighted background, text colour and check icon.
            if (!mCacheUserId.equals("") && selectTrumpet.getRoleId().equals(mCacheUserId)) {
                RelativeLayout selectTrumpetItemFrame = view.findViewById(Utils.getIdentifier("hand_v3_account_item_frame", "id"));
                ImageView miniIv = view.findViewById(Utils.getIdentifier("hand_mini_image", "id"));
                selectTrumpetItemFrame.setBackground(getResources().getDrawable(Utils.getIdentifier("hand_mini_btn_bg", "drawable")));
                Collections.swap(mList, 0, position);
                viewHodler.rename.setTextColor(Utils.getColor(Utils.getIdentifier("hand_v3_phone_auth_tv_color", "color")));
                miniIv.setImageResource(Utils.getIdentifier("hand_icon_select_trumpet_yes", "drawable"));
            } else if (selectTrumpet.getAppId().equals(AppUtil.getAppid(Utils.getContext()))) {
                RelativeLayout selectTrumpetItemFrame = view.findViewById(Utils.getIdentifier("hand_v3_account_item_frame", "id"));
                ImageView miniIv = view.findViewById(Utils.getIdentifier("hand_mini_image", "id"));
                selectTrumpetItemFrame.setBackground(getResources().getDrawable(Utils.getIdentifier("hand_mini_btn_bg", "drawable")));
                viewHodler.rename.setTextColor(Utils.getColor(Utils.getIdentifier("hand_v3_phone_auth_tv_color", "color")));
                miniIv.setImageResource(Utils.getIdentifier("hand_icon_select_trumpet_yes", "drawable"));
            }

            return view;
        }

        //自定义ViewHodler类
        public class ViewHodler {
            TextView rename;
        }
    }

    /**
     * Set in init through setPresenter; the click handlers call it through the interface, while
     * mHandler casts it back to HandLoginPresenter, so it has to stay that concrete type.
     */
    private HandLogin.Presenter mPresenter;
    private View view;
    private LinearLayout mAllRootLl;
    private RelativeLayout mRootRl;
    private RelativeLayout mWebViewRl;
    private TextView mVerificationTv;
    private TextView mSwitchLoginTypeTv;
    private TextView mForgetPasswordTv;
    private Button mPhoneLoginBtn;
    private Button mWeChatLoginBtn;
    /**
     * 同步账户
     **/
    private ListView mListView;
    private RelativeLayout mSetUseridLoginRl;
    private TrumpetAdapter mAdapter;
    /**
     * Roles for the role list: pointed at HandV3AppConfig.sSelectTrumpet in init or at the login
     * response in phoneLoginSuccess, then replaced by the TrumpetAdapter constructor with a
     * reordered copy.
     */
    private List<SelectTrumpet> mList = new ArrayList<>();
    private EditText mAccountEt;
    private EditText mPasswordEt;
    private LinearLayout mHandloginPasswordRl;
    private RelativeLayout mHandloginVerificationRl;
    private TextView mHintTv;
    private CheckBox mCheckBox;
    private TextView mPrivacyTv;
    private RelativeLayout mSelectAccounteRl;
    private RelativeLayout mSwitchPhoneRl;
    private WebView mWebView;
    private ProgressBar mWebViewPb;
    private EditText mSetPwdPasswordEt;
    private EditText mSetPwdConfirmPwdEt;
    private LinearLayout mSetPwdRl;
    private Button mSetPwdSubmitBt;
    private TextView mAccountPhoneTv;
    private ImageView mPasswordIv;
    private RelativeLayout mCheckBoxRl;
    private TextView mLoginRestsTv;
    private Button mAccountSelectBtn;
    private TextView mAccountShowTv;
    private TextView mlastLoginTime;
    private ImageView mAccountTypeIv;
    private ImageView mSelectAccountIv;
    private ImageView mBackIv;
    private RelativeLayout select_loginaccount_rl;
    //延时结束登录界面并回调登录成功
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main looper. Only a message tagged with MESSAGE_CODE and not cancelled
            // reports success and closes the activity; isCancel is cleared after every message, so
            // one switch-account tap suppresses just the one pending message.
            if (msg.arg1 == MESSAGE_CODE && !isCancel) {
                // mDialog is always created in showDialog before that method posts the message, so
                // it is set whenever this runs.
                mDialog.dismiss();
                ((HandLoginPresenter) mPresenter).callbackLoginSuccess();
                Log.e("=====", "handleMessage: finish");
                // Closes the hosting activity through the fragment's own finish, which tolerates a
                // detached fragment.
                finish();
            }
            isCancel = false;
        }
    };
    /**
     * Tag put in arg1 by showDialog and compared in mHandler; only its equality matters.
     */
    private final int MESSAGE_CODE = 0x206;
    //上次点击时间
    private long mClickTime;
    /**
     * Second login button that runs the same branch as mPhoneLoginBtn and also switches the form
     * to verification-code login.
     */
    private Button mRegisterbtn;
    private HandV3LoggingInDialog mDialog;
    /**
     * Set by the logging-in dialog's switch-account button and read, then cleared, by mHandler.
     */
    private boolean isCancel;
    private TextView mPhoneAuthTv;
    /**
     * Mode read by the login button: 0 sends phone plus verification code, 1 phone plus password,
     * 2 the saved account's token. Each form switch in onClick, initSelectLogin and tokenLoginFail
     * rewrites it.
     */
    private int isLogintype = 0;
    /**
     * Tracks whether the saved-account arrow shows its down image; flipped when the popup opens
     * and restored by dismissListener.
     */
    private boolean isArrowDown = true;
    private Button mPasswordBtn;
    private RelativeLayout mLoginRestsRl;
    /**
     * 查看密码
     **/
    private LinearLayout mCheckPwdRl;
    private EditText mCheckPwdEt;
    private Button mCheckPwdSubmitBt;
    private EditText mCheckAccountEt;
    private TextView mCheckTypeTv;
    private TextView mCheckPasswordTv;
    private TextView mCheckCodeTv;
    /**
     * 专用于一键登陆界面检测
     **/
    private boolean isPhoneAuth = false;
    //切换登陆的方式
    private boolean isCodeAndPwd = true;
    private TextView mCustomerServiceTv;
    /**
     * Read from the fragment arguments; when it equals GAME_SHOW_MINIUSER, init opens straight on
     * the role list.
     */
    private int isShowGameAccount;
    //一切刚开始进入就获取本地保存的数据
    private List<SelectPhone> mSavedAccounts = null;
    /**
     * Token of the saved account currently on screen; changed every time the displayed entry
     * changes and sent by tokenlogin.
     */
    private String selectToken = null;
    /**
     * Created anew on each tap of the account row; the item and remove listeners dismiss this
     * instance.
     */
    private SelectPhoneDialog selectPhoneDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A value of 1 picks the portrait layout, anything else the landscape one; both layouts
        // need every id that init looks up.
        if (AppUtil.getIsDoPortrait(getContext()) == 1) {
            view = inflater.inflate(Utils.getIdentifier("hand_v3_fragment_login_port", "layout"), container, false);
        } else {
            view = inflater.inflate(Utils.getIdentifier("hand_v3_fragment_login", "layout"), container, false);
        }
        // The argument key is itself read from a string resource; when the key is absent the mode
        // falls back to GAME_LOGIN_TYPE_PHONE.
        isShowGameAccount = getArguments().getInt(Utils.getString(Utils.getIdentifier("hand_v3_handler_start_fragment_key_show_account", "string")), HandV3AppConfig.GAME_LOGIN_TYPE_PHONE);
        init(view);
        return view;
    }

    protected View init(View view) {
        // The presenter is set before any listener is attached, so no click can reach a null
        // presenter.
        setPresenter(new HandLoginPresenter(this, new HandLoginModel()));
        mAllRootLl = view.findViewById(Utils.getIdentifier("hand_v3_login_root_ll", "id"));
        mRootRl = view.findViewById(Utils.getIdentifier("hand_v3_login_root_rl", "id"));
        mVerificationTv = view.findViewById(Utils.getIdentifier("hand_v3_login_get_verification_tv", "id"));
        mSwitchLoginTypeTv = view.findViewById(Utils.getIdentifier("hand_v3_login_switch_login_tv", "id"));
        mForgetPasswordTv = view.findViewById(Utils.getIdentifier("hand_v3_login_forget_password_tv", "id"));
        mPhoneLoginBtn = view.findViewById(Utils.getIdentifier("hand_v3_login_phone_btn", "id"));
        mWeChatLoginBtn = view.findViewById(Utils.getIdentifier("hand_v3_login_wechat_btn", "id"));
        mAccountEt = view.findViewById(Utils.getIdentifier("hand_v3_login_account_et", "id"));
        mPasswordEt = view.findViewById(Utils.getIdentifier("hand_v3_login_password_et", "id"));
        mPasswordIv = view.findViewById(Utils.getIdentifier("hand_v3_login_password_iv", "id"));
        mBackIv = view.findViewById(Utils.getIdentifier("hand_v3_home_login_back_iv", "id"));
        mCustomerServiceTv = view.findViewById(Utils.getIdentifier("hand_v3_login_customer_service_tv", "id"));
        mPhoneAuthTv = view.findViewById(Utils.getIdentifier("hand_v3_login_shanyan", "id"));
        select_loginaccount_rl = view.findViewById(Utils.getIdentifier("hand_v3_select_account_rl", "id"));
        mSelectAccounteRl = view.findViewById(Utils.getIdentifier("hand_v3_select_account_layout", "id"));
        mSelectAccountIv = view.findViewById(Utils.getIdentifier("hand_v3_select_loginaccount_rl", "id"));
        // The account row opens the saved-account popup; it is handled in onClick by comparing
        // against its own view id.
        select_loginaccount_rl.setOnClickListener(this);
        mSwitchPhoneRl = view.findViewById(Utils.getIdentifier("hand_v3_login_switch_phone_layout", "id"));
        mAccountSelectBtn = view.findViewById(Utils.getIdentifier("hand_v3_login_account_btn", "id"));
        mAccountShowTv = view.findViewById(Utils.getIdentifier("hand_v3_account_textview", "id"));
        mlastLoginTime = view.findViewById(Utils.getIdentifier("hand_v3_last_login_time_tv", "id"));
        mAccountTypeIv = view.findViewById(Utils.getIdentifier("hand_v3_account_image", "id"));
        mAccountSelectBtn.setOnClickListener(this);
        mAccountPhoneTv = view.findViewById(Utils.getIdentifier("hand_v3_login_account_phone", "id"));
        mSetPwdRl = view.findViewById(Utils.getIdentifier("hand_v3_login_set_pwd_layout", "id"));
        mSetPwdPasswordEt = view.findViewById(Utils.getIdentifier("hand_v3_set_pwd_pwd_et", "id"));
        mSetPwdConfirmPwdEt = view.findViewById(Utils.getIdentifier("hand_v3_set_pwd_confirm_pwd_et", "id"));
        mSetPwdSubmitBt = view.findViewById(Utils.getIdentifier("hand_v3_set_pwd_submit_bt", "id"));
        mSetPwdSubmitBt.setOnClickListener(this);
        mBackIv.setOnClickListener(this);
        mHandloginVerificationRl = view.findViewById(Utils.getIdentifier("hand_v3_login_verification_btn", "id"));
        mHandloginPasswordRl = view.findViewById(Utils.getIdentifier("hand_v3_login_password_btn", "id"));
        mRegisterbtn = view.findViewById(Utils.getIdentifier("hand_v3_login_phone_register_btn", "id"));
        mPasswordBtn = view.findViewById(Utils.getIdentifier("hand_v3_login_phone_pwd_btn", "id"));
        mRegisterbtn.setOnClickListener(this);
        mPasswordBtn.setOnClickListener(this);
        view.findViewById(Utils.getIdentifier("hand_v3_login_forget_pwd_tv", "id")).setOnClickListener(this);
        mCheckBoxRl = view.findViewById(Utils.getIdentifier("hand_v3_login_CheckBox_rl", "id"));
        mCheckBox = view.findViewById(Utils.getIdentifier("hand_v3_login_checkbox", "id"));
        mPrivacyTv = view.findViewById(Utils.getIdentifier("hand_v3_login_privacy_tv", "id"));
        mHintTv = view.findViewById(Utils.getIdentifier("hand_v3_login_hint_tv", "id"));
        mLoginRestsRl = view.findViewById(Utils.getIdentifier("hand_v3_login_rests_rl", "id"));
        mWebViewRl = view.findViewById(Utils.getIdentifier("hand_v3_login_webview_rl", "id"));
        mLoginRestsTv = view.findViewById(Utils.getIdentifier("hand_v3_login_rests_tv", "id"));
        mLoginRestsTv.setOnClickListener(this);
        /**
         * 同步用户信息
         **/
        mSetUseridLoginRl = view.findViewById(Utils.getIdentifier("hand_v3_login_set_trumpet_layout", "id"));
        mListView = view.findViewById(Utils.getIdentifier("select_trumpet_listview", "id"));
        /**
         * 查看游戏登陆密码
         **/
        mCheckPwdRl = view.findViewById(Utils.getIdentifier("hand_v3_login_check_pad_layout", "id"));
        mCheckPwdEt = view.findViewById(Utils.getIdentifier("hand_v3_check_password_et", "id"));
        mCheckPwdSubmitBt = view.findViewById(Utils.getIdentifier("hand_v3_check_pwd_submit_bt", "id"));
        mCheckAccountEt = view.findViewById(Utils.getIdentifier("hand_v3_check_account_et", "id"));
        mCheckTypeTv = view.findViewById(Utils.getIdentifier("hand_v3_check_switch_tv", "id"));
        mCheckPasswordTv = view.findViewById(Utils.getIdentifier("hand_v3_check_forget_password_tv", "id"));
        mCheckCodeTv = view.findViewById(Utils.getIdentifier("hand_v3_check_get_verification_tv", "id"));
        mCheckCodeTv.setOnClickListener(this);
        mCheckTypeTv.setOnClickListener(this);
        mCheckPasswordTv.setOnClickListener(this);
        mCheckPwdSubmitBt.setOnClickListener(this);
        /**
         * 是否显示微信游客登录，为false时表示从一键登录界面进来
         **/
        boolean showWxTouristType = getArguments().getBoolean(Utils.getString(Utils.getIdentifier("hand_v3_handler_start_fragment_key_show_wx_tourist", "string")), true);
        //如果没有就为空
        List<SelectPhone> selectBean = SharedPrefUtils.getSelectBean(Utils.getContext(), HandV3Sdk.SELECTPHONE);
        // Kept as a field so the back button, the popup and its item listener all work on the same
        // saved list.
        mSavedAccounts = selectBean;
        if (!showWxTouristType) {
            L.e("从一键登录界面进来的");
            isPhoneAuth = true;
            if (mSavedAccounts != null && mSavedAccounts.size() > 0) {
                /**
                 * 有数据就显示
                 **/
                initSelectLogin(mSavedAccounts);
                //从一键登录界面过来的就不用显示箭头了
                mBackIv.setVisibility(View.GONE);
            } else {
                // With no saved accounts, the one-click screen is the only place to return to, so
                // the back arrow stays visible.
                mAccountSelectBtn.setVisibility(View.GONE);
                mBackIv.setVisibility(View.VISIBLE);
                if (HandV3AppConfig.sOpenWechar == 0) {
                    mWeChatLoginBtn.setVisibility(View.GONE);
                } else {
                    mWeChatLoginBtn.setVisibility(View.VISIBLE);
                    // With the account switch button gone, the WeChat button is centred as the
                    // only other way in.
                    centerWeChatLoginBtn();
                }
            }
        } else {
            // On a normal entry, any saved account opens the saved-account panel instead of the
            // phone form.
            if (selectBean != null && selectBean.size() > 0) {
                initSelectLogin(mSavedAccounts);
            } else {
                //如果一次记录都没有就全部都不显示
                mAccountSelectBtn.setVisibility(View.GONE);
                mBackIv.setVisibility(View.GONE);
                if (HandV3AppConfig.sOpenWechar == 0) {
                    mWeChatLoginBtn.setVisibility(View.GONE);
                } else {
                    mWeChatLoginBtn.setVisibility(View.VISIBLE);
                    centerWeChatLoginBtn();
                }
                // This analytics step is logged only when a normal entry lands on the plain phone
                // form.
                UserApkVersion.gameLogNew("step2", "手机登录");
            }
        }

        mVerificationTv.setOnClickListener(this);
        mSwitchLoginTypeTv.setOnClickListener(this);
        mForgetPasswordTv.setOnClickListener(this);
        mPhoneLoginBtn.setOnClickListener(this);
        mWeChatLoginBtn.setOnClickListener(this);
        mCustomerServiceTv.setOnClickListener(this);
        mPhoneAuthTv.setOnClickListener(this);
        //如果手机一键授权的appid为空就不显示一键登陆按钮了
        if (TextUtils.isEmpty(AppUtil.getPhoneAuthAppId())) {
            // The one-click button is hidden when no one-click app id is configured, so its click
            // branch cannot be reached.
            mPhoneAuthTv.setVisibility(View.GONE);
        }
        // The plain text is set first and then replaced by the spannable version below with the
        // same content.
        String privacyInfo = Utils.getString(Utils.getIdentifier("hand_v3_privacy_content", "string"));
        mPrivacyTv.setText(privacyInfo);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        stringBuilder.append(privacyInfo);
        //用户协议
        int start = privacyInfo.indexOf("《");
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                initView(HandV3AppConfig.mpermissionUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Utils.getContext().getResources().getColor(AppUtil_OuterAccess.getIdByName("colorPrivacy", "color",  Utils.getContext().getPackageName(), Utils.getContext())));
                //去除超链接的下划线
                ds.setUnderlineText(false);
            }
        };
        // The first clickable span starts at the first '《' and covers six characters; if that
        // character sits at index 7, characters 7 to 12 open mpermissionUrl. Changing the privacy
        // string resource moves these ranges.
        stringBuilder.setSpan(clickableSpan, start, start + 6, 0);
        //隐私政策
        int startMyszc = privacyInfo.indexOf(" ", 1);
        ClickableSpan myszcClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                initView(HandV3AppConfig.myszcUrl);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Utils.getContext().getResources().getColor(AppUtil_OuterAccess.getIdByName("colorPrivacy", "color",  Utils.getContext().getPackageName(), Utils.getContext())));
                //去除超链接的下划线
                ds.setUnderlineText(false);
            }
        };
        stringBuilder.setSpan(myszcClickableSpan, startMyszc, startMyszc + 7, 0);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, so
        // neither page would open.
        mPrivacyTv.setMovementMethod(LinkMovementMethod.getInstance());
        mPrivacyTv.setText(stringBuilder, TextView.BufferType.SPANNABLE);

        // Role-list mode hides the main form and the set-password panel and shows only the list.
        if (isShowGameAccount == HandV3AppConfig.GAME_SHOW_MINIUSER) {
            mRootRl.setVisibility(View.GONE);
            mSetPwdRl.setVisibility(View.GONE);
            mSetUseridLoginRl.setVisibility(View.VISIBLE);
            // mList points at the shared config list only until the adapter constructor swaps in
            // its reordered copy.
            mList = HandV3AppConfig.sSelectTrumpet;
            mAdapter = new TrumpetAdapter();
            mListView.setAdapter(mAdapter);
            // Row taps are handled by userRolesItemClickListener, which indexes the same mList the
            // adapter shows.
            mListView.setOnItemClickListener(userRolesItemClickListener);
        }
        return view;
    }

    /**
     * 初始化选择登陆显示框
     **/
    private void initSelectLogin(List<SelectPhone> mData) {
        // Callers only pass a non-empty list. The first entry is the most recent choice, because
        // the popup's item listener moves the chosen account to the front of the stored list.
        SelectPhone selectPhone = mData.get(0);
        mSwitchPhoneRl.setVisibility(View.GONE);
        mAccountSelectBtn.setVisibility(View.GONE);
        mWeChatLoginBtn.setVisibility(View.GONE);
        mCheckBoxRl.setVisibility(View.GONE);
        mHintTv.setVisibility(View.GONE);
        mSelectAccounteRl.setVisibility(View.VISIBLE);
        mLoginRestsRl.setVisibility(View.VISIBLE);
        mLoginRestsTv.setVisibility(View.VISIBLE);
        // Adds 50 pixels of bottom padding under the login area; tokenLoginFail sets it back to 0
        // when the phone form returns.
        mHandloginVerificationRl.setPadding(0, 0, 0, 50);
        //得到第一条记录
        selectToken = selectPhone.getReToken();
        mAccountShowTv.setText(selectPhone.getReName());
        mlastLoginTime.setText(Utils.getString(Utils.getIdentifier("hand_v3_login_time", "string")) + selectPhone.getLoginTime());
        //手机号还是微信的图标显示类型
        if (selectPhone.getLoginType() == SdkGameParam.LOGIN_WX) {
            mAccountTypeIv.setImageResource(Utils.getIdentifier("hand_v3_wechat_small_bt_bg", "drawable"));
        } else {
            mAccountTypeIv.setImageResource(Utils.getIdentifier("hand_v3_phone_small_bt_bg", "drawable"));
        }
        // Mode 2 makes the login button use the saved token and also skips the agreement check,
        // whose checkbox row is hidden in this panel.
        isLogintype = 2;
    }

    /**
     * Dispatches on the tapped view's id. Some branches compare against ids resolved by name
     * through Utils.getIdentifier, others against the fields' own getId, so a view must be matched
     * by one of these for its tap to do anything.
     */
    @Override
    public void onClick(View v) {
        /*验证码*/
        if (v.getId() == Utils.getIdentifier("hand_v3_login_get_verification_tv", "id")) {
            L.e("获取验证码");
            // Code 301 makes getVificationCode read mAccountEt and run the countdown on
            // mVerificationTv; any other code uses the role-check panel's fields.
            getVificationCode(301);
            isLogintype = 0;
        }
        /*账号密码登录*/
        else if (v.getId() == Utils.getIdentifier("hand_v3_login_forget_password_tv", "id")) {
            L.e("账号密码登录");
            // Moves the underline and highlight colour from the code tab to the password tab, the
            // reverse of the verification-code branch below.
            mSwitchLoginTypeTv.setCompoundDrawables(null, null, null, null);
            mSwitchLoginTypeTv.setTextColor(Utils.getColor(Utils.getIdentifier("hand_v3_select_login_text_color", "color")));
            Drawable forgetFloatUnderline = getResources().getDrawable(Utils.getIdentifier("hand_v3_login_underline", "drawable"));
            forgetFloatUnderline.setBounds(0, 0, forgetFloatUnderline.getMinimumWidth(), forgetFloatUnderline.getMinimumHeight());
            mForgetPasswordTv.setCompoundDrawables(null, null, null, forgetFloatUnderline);
            mForgetPasswordTv.setTextColor(Utils.getColor(Utils.getIdentifier("hand_v3_select_login_color", "color")));

            mPasswordIv.setImageResource(Utils.getIdentifier("hand_v3_login_password", "drawable"));
            mVerificationTv.setVisibility(View.GONE);
            //设置文本
            mPasswordEt.setHint(Utils.getString(Utils.getIdentifier("hand_v3_first_login_hint_pwd", "string")));
            mHandloginVerificationRl.setVisibility(View.GONE);
            mHandloginPasswordRl.setVisibility(View.VISIBLE);
            if (HandV3AppConfig.sOpenWechar == 0) {
                mWeChatLoginBtn.setVisibility(View.GONE);
            } else {
                mWeChatLoginBtn.setVisibility(View.VISIBLE);
            }
            // Mode 1 makes phoneLogin treat the second field as a password.
            isLogintype = 1;
        }
        /*手机登陆*/
        else if (v.getId() == mPhoneLoginBtn.getId() || v.getId() == mPasswordBtn.getId()) {
            // The agreement dialog is shown only when the box is unchecked and the screen is not
            // in token mode.
            if (!mCheckBox.isChecked() && isLogintype != 2) {
                //如果没勾选就弹出
                HandV3AgreeDialog dialog = new HandV3AgreeDialog(view.getContext());
                dialog.show();
                // On agreement the box is checked and the login for the current mode runs straight
                // from the callback, without passing through enableClick.
                dialog.setListener(new ICallBack<String>() {

                    @Override
                    public void onSuccess(int code, String s) {
                        //设置永远都勾选上
                        mCheckBox.setChecked(true);
                        if (isLogintype == 2) {
                            tokenlogin();
                        } else {
                            phoneLogin();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        Toast.makeText(Utils.getContext(), "请阅读并且勾选协议", Toast.LENGTH_LONG).show();

                    }
                });
                // Returns here so the login only starts from the dialog callback, never in the
                // same tap.
                return;
            } else {
                L.e("点击登录按钮");
                // enableClick applies the two-second throttle before either login path starts.
                if (enableClick()) {
                    if (isLogintype == 2) {
                        /*token登陆*/
                        tokenlogin();
                    } else {
                        /*手机号登录*/
                        phoneLogin();
                    }
                }
            }
        }
        /*微信登录*/
        else if (v.getId() == Utils.getIdentifier("hand_v3_login_wechat_btn", "id")) {
            // Unlike the phone login button, WeChat login has no token-mode exemption and always
            // needs the checkbox ticked or the dialog accepted.
            if (mCheckBox.isChecked()) {
                L.e("微信登陆");
                if (enableClick()) {
                    wxLogin();
                }
            } else {
                //如果没勾选就弹出
                HandV3AgreeDialog dialog = new HandV3AgreeDialog(view.getContext());
                dialog.show();
                dialog.setListener(new ICallBack<String>() {

                    @Override
                    public void onSuccess(int code, String s) {
                        //设置永远都勾选上
                        mCheckBox.setChecked(true);
                        wxLogin();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        Toast.makeText(Utils.getContext(), "请阅读并且勾选协议", Toast.LENGTH_LONG).show();

                    }
                });
                return;
            }
        } else if (v.getId() == mSetPwdSubmitBt.getId()) {
            /*提交设置的密码*/
            submitPwd();
        } else if (v.getId() == Utils.getIdentifier("hand_v3_login_switch_login_tv", "id") || v.getId() == mRegisterbtn.getId()) {
            /*验证码登录*/
            mForgetPasswordTv.setCompoundDrawables(null, null, null, null);
            // Restyles the tabs so the code tab carries the underline, then shows the code field
            // and hides the password field.
            mForgetPasswordTv.setTextColor(Utils.getColor(Utils.getIdentifier("hand_v3_select_login_text_color", "color")));
            Drawable switchLoginUnderline = getResources().getDrawable(Utils.getIdentifier("hand_v3_login_underline", "drawable"));
            switchLoginUnderline.setBounds(0, 0, switchLoginUnderline.getMinimumWidth(), switchLoginUnderline.getMinimumHeight());
            mSwitchLoginTypeTv.setCompoundDrawables(null, null, null, switchLoginUnderline);
            mSwitchLoginTypeTv.setTextColor(Utils.getColor(Utils.getIdentifier("hand_v3_select_login_color", "color")));

            mVerificationTv.setVisibility(View.VISIBLE);
            mPasswordIv.setImageResource(Utils.getIdentifier("hand_v3_login_authcode", "drawable"));
            //设置文本
            mPasswordEt.setHint(Utils.getString(Utils.getIdentifier("hand_v3_first_login_hint_verification", "string")));
            mHandloginPasswordRl.setVisibility(View.GONE);
            mHandloginVerificationRl.setVisibility(View.VISIBLE);
            if (HandV3AppConfig.sOpenWechar == 0) {
                mWeChatLoginBtn.setVisibility(View.GONE);
            } else {
                mWeChatLoginBtn.setVisibility(View.VISIBLE);
            }
            // Mode 0 makes phoneLogin require a verification code.
            isLogintype = 0;
        } else if (v.getId() == mCustomerServiceTv.getId()) {
            //隐藏 登陆框
            hideRootLayout();
            // The whole login root is hidden while the customer service dialog is up; its back
            // listener shows the root again.
            HandV3CustomerServiceDialog dialog = new HandV3CustomerServiceDialog(getActivity(), HandV3AppConfig.sQQContent, HandV3AppConfig.sPhoneContent);
            dialog.show();
            dialog.setOnBackListener(new HandV3CustomerServiceDialog.OnBackListener() {
                @Override
                public void onBackListener() {
                    showRootLayout();
                }
            });
        } else if (v.getId() == mBackIv.getId()) {
            //判断是否是从一键登录界面过来的
            if (isPhoneAuth) {
                //重新打开一键登录
                HandV3LoginPresenter presenter = new HandV3LoginPresenter((HandV3LoginActivity) getActivity(), new HandV3LoginModel());
                presenter.start();
                hideRootLayout();
            } else {
                //点击返回回到选择已保存账号登录的界面上
                if (mSavedAccounts != null && mSavedAccounts.size() > 0) {
                    // Rebuilds the saved-account panel from the first saved entry as
                    // initSelectLogin does, and also swaps the password layout for the
                    // verification layout and uses a fixed label before the login time.
                    SelectPhone selectPhone = mSavedAccounts.get(0);
                    mSwitchPhoneRl.setVisibility(View.GONE);
                    mSelectAccounteRl.setVisibility(View.VISIBLE);
                    mHintTv.setVisibility(View.GONE);
                    mCheckBoxRl.setVisibility(View.GONE);
                    mAccountSelectBtn.setVisibility(View.GONE);
                    mWeChatLoginBtn.setVisibility(View.GONE);
                    mHandloginPasswordRl.setVisibility(View.GONE);
                    mHandloginVerificationRl.setVisibility(View.VISIBLE);
                    mLoginRestsTv.setVisibility(View.VISIBLE);
                    mHandloginVerificationRl.setPadding(0, 0, 0, 50);
                    //得到第一条记录
                    selectToken = selectPhone.getReToken();
                    mAccountShowTv.setText(selectPhone.getReName());
                    mlastLoginTime.setText("上次登录 " + selectPhone.getLoginTime());
                    if (selectPhone.getLoginType() == SdkGameParam.LOGIN_WX) {
                        mAccountTypeIv.setImageResource(Utils.getIdentifier("hand_v3_wechat_small_bt_bg", "drawable"));
                    } else {
                        mAccountTypeIv.setImageResource(Utils.getIdentifier("hand_v3_phone_small_bt_bg", "drawable"));
                    }
                    isLogintype = 2;
                }
                // Hidden in both cases, even when no saved account exists and the form stays
                // unchanged.
                mBackIv.setVisibility(View.GONE);
            }
        } else if (v.getId() == select_loginaccount_rl.getId()) {
            // The popup receives the shared saved list and both listeners, and drops down just
            // below the account row, raised 10 pixels.
            selectPhoneDialog = new SelectPhoneDialog(getContext(), mSavedAccounts, itemClickListener, removeUserinfoListner);
            selectPhoneDialog.setOnDismissListener(dismissListener);
            selectPhoneDialog.showAsDropDown(mSelectAccounteRl, 0, -10);
            // isArrowDown tracks the arrow icon. It turns up once when the popup opens, and
            // dismissListener sets it back down and resets isArrowDown.
            if (isArrowDown) {
                isArrowDown = false;
                mSelectAccountIv.setImageResource(Utils.getIdentifier("hand_v3_account_list_up", "drawable"));
            }
            // Opening the popup puts the screen in token mode, so the login button sends whichever
            // account ends up displayed.
            isLogintype = 2;
        } else if (v.getId() == mAccountSelectBtn.getId()) {
            /*切换其他账号*/
            mSwitchPhoneRl.setVisibility(View.VISIBLE);
            // Shows the phone form in place of the saved-account panel and reveals the back arrow
            // that leads back to it.
            mSelectAccounteRl.setVisibility(View.GONE);
            mAccountSelectBtn.setVisibility(View.GONE);
            mBackIv.setVisibility(View.VISIBLE);
            isLogintype = 0;
            centerWeChatLoginBtn();
        } else if (v.getId() == mLoginRestsTv.getId()) {
            /*切换其他账号*/
            tokenLoginFail();
        } else if (v.getId() == Utils.getIdentifier("hand_v3_login_forget_pwd_tv", "id")) {
            /*忘记密码*/
            goForgetPasswordFragment();
        }
        /*一键登陆*/
        else if (v.getId() == mPhoneAuthTv.getId()) {
            // The one-click flow starts only when sGetPhoneInfoSatus equals 10; any other value
            // only shows a toast.
            if (HandV3AppConfig.sGetPhoneInfoSatus == 10) {
                HandV3LoginPresenter presenter = new HandV3LoginPresenter((HandV3LoginActivity) getActivity(), new HandV3LoginModel());
                presenter.start();
                hideRootLayout();
            } else {
                Toast.makeText(Utils.getContext(), "抱歉，没有检测到手机号码，请检查是否已开启数据流量。", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == mCheckPwdSubmitBt.getId()) {
            // Input is trimmed, so an entry of only spaces counts as empty.
            String input = mCheckPwdEt.getText().toString().trim();
            if (TextUtils.isEmpty(input)) {
                Toast.makeText(Utils.getContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            //检测密码
            if (isCodeAndPwd) {
                //验证码验证
                mPresenter.userIdLogin(1, 0, input);
            } else {
                // The second argument is 0 while the code tab is active and 1 on the password tab;
                // the third carries the trimmed input.
                mPresenter.userIdLogin(1, 1, input);

            }
        } else if (v.getId() == mCheckTypeTv.getId()) {
            //验证码

            isCodeAndPwd = true;
            // Code tab of the role-check panel: underline moves here, the send-code button is
            // shown and the hint asks for a code.
            mCheckPasswordTv.setCompoundDrawables(null, null, null, null);
            mCheckPasswordTv.setTextColor(Utils.getColor(Utils.getIdentifier("hand_v3_select_login_text_color", "color")));
            Drawable switchLoginUnderline = getResources().getDrawable(Utils.getIdentifier("hand_v3_login_underline", "drawable"));
            switchLoginUnderline.setBounds(0, 0, switchLoginUnderline.getMinimumWidth(), switchLoginUnderline.getMinimumHeight());
            mCheckTypeTv.setCompoundDrawables(null, null, null, switchLoginUnderline);
            mCheckTypeTv.setTextColor(Utils.getColor(Utils.getIdentifier("hand_v3_select_login_color", "color")));

            mCheckCodeTv.setVisibility(View.VISIBLE);
            //设置文本
            mCheckPwdEt.setHint(Utils.getString(Utils.getIdentifier("hand_v3_first_login_hint_verification", "string")));
        } else if (v.getId() == mCheckPasswordTv.getId()) {
            //密码登陆
            isCodeAndPwd = false;
            // Password tab of the role-check panel: the send-code button is hidden and the hint
            // asks for a password.
            mCheckTypeTv.setCompoundDrawables(null, null, null, null);
            mCheckTypeTv.setTextColor(Utils.getColor(Utils.getIdentifier("hand_v3_select_login_text_color", "color")));
            Drawable switchLoginUnderline = getResources().getDrawable(Utils.getIdentifier("hand_v3_login_underline", "drawable"));
            switchLoginUnderline.setBounds(0, 0, switchLoginUnderline.getMinimumWidth(), switchLoginUnderline.getMinimumHeight());
            mCheckPasswordTv.setCompoundDrawables(null, null, null, switchLoginUnderline);
            mCheckPasswordTv.setTextColor(Utils.getColor(Utils.getIdentifier("hand_v3_select_login_color", "color")));

            mCheckCodeTv.setVisibility(View.GONE);
            //设置文本
            mCheckPwdEt.setHint(Utils.getString(Utils.getIdentifier("hand_v3_first_login_hint_pwd", "string")));

        } else if (v.getId() == mCheckCodeTv.getId()) {
            /*验证码*/
            L.e("获取验证码");
            // Any code other than 301 routes the request to mCheckAccountEt and the countdown to
            // mCheckCodeTv.
            getVificationCode(302);
            isLogintype = 0;
        }
    }

    /**
     * 提交密码
     **/
    private void submitPwd() {
        String pwd = mSetPwdPasswordEt.getText().toString().trim();
        String confirmPwd = mSetPwdConfirmPwdEt.getText().toString().trim();
        // Only the case where both fields are empty gives this toast; one empty field falls
        // through to the mismatch check, so "abc" against an empty confirmation reports that the
        // two differ.
        if (TextUtils.isEmpty(pwd) && TextUtils.isEmpty(confirmPwd)) {
            Toast.makeText(Utils.getContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        // Compared after trimming, so trailing spaces in either field do not cause a mismatch.
        if (!pwd.equals(confirmPwd)) {
            Toast.makeText(Utils.getContext(), "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        //请求接口 提交密码
        mPresenter.setLoginPassword(pwd);
    }

    //控制微信登录按钮的位置
    private void centerWeChatLoginBtn() {
        // The cast needs mWeChatLoginBtn's parent to be a RelativeLayout; the rule is added to the
        // existing params, so rules already set on the button are kept.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mWeChatLoginBtn.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mWeChatLoginBtn.setLayoutParams(layoutParams);
    }

    /**
     * 已保存账号列表点击事件
     **/
    private final AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Dismissing the popup also fires dismissListener, which resets isArrowDown.
            selectPhoneDialog.dismiss();
            // The position indexes mSavedAccounts, which matches the popup's order because
            // mSavedAccounts is replaced below with the reordered stored list after every pick.
            SelectPhone selectPhone = mSavedAccounts.get(position);
            String reName = selectPhone.getReName();
            selectToken = selectPhone.getReToken();
            mAccountShowTv.setText(reName);
            mlastLoginTime.setText(Utils.getString(Utils.getIdentifier("hand_v3_login_time", "string")) + selectPhone.getLoginTime());
            mSelectAccountIv.setImageResource(Utils.getIdentifier("hand_v3_account_list", "drawable"));
            if (selectPhone.getLoginType() == SdkGameParam.LOGIN_WX) {
                mAccountTypeIv.setImageResource(Utils.getIdentifier("hand_v3_wechat_small_bt_bg", "drawable"));
            } else {
                mAccountTypeIv.setImageResource(Utils.getIdentifier("hand_v3_phone_small_bt_bg", "drawable"));
            }
            // Reads the stored list, removes the picked entry, writes, then inserts it at index 0
            // and writes again: stored [A, B, C] with position 2 picked ends as [C, A, B].
            List<SelectPhone> selectBean = SharedPrefUtils.getSelectBean(Utils.getContext(), HandV3Sdk.SELECTPHONE);
            selectBean.remove(position);
            SharedPrefUtils.putSelectBean(Utils.getContext(), selectBean, HandV3Sdk.SELECTPHONE);
            selectBean.add(0, selectPhone);
            SharedPrefUtils.putSelectBean(Utils.getContext(), selectBean, HandV3Sdk.SELECTPHONE);
            // the popup shows the stored order next time
            mSavedAccounts = selectBean;
        }
    };
    //删除检测框列表
    private final RemoveUserinfoListner removeUserinfoListner = new RemoveUserinfoListner() {
        @Override
        public void removeuserinfosuccess(int position, List<SelectPhone> data) {
            // The removal is applied to the list the popup passes in, stored, and the list is then
            // read back from storage to decide what to display.
            if (data != null && data.size() > 0) {
                data.remove(position);
                SharedPrefUtils.putSelectBean(Utils.getContext(), data, HandV3Sdk.SELECTPHONE);
                List<SelectPhone> selectBean = SharedPrefUtils.getSelectBean(Utils.getContext(), HandV3Sdk.SELECTPHONE);
                // While accounts remain, the new first entry becomes the displayed account and its
                // token the one tokenlogin will send.
                if (selectBean != null && selectBean.size() > 0) {
                    String time = Utils.getString(Utils.getIdentifier("hand_v3_login_time", "string"));
                    SelectPhone selectPhone = selectBean.get(0);
                    //得到第一条记录
                    selectToken = selectPhone.getReToken();
                    mAccountShowTv.setText(selectPhone.getReName());
                    String timeName = time + selectPhone.getLoginTime();
                    mlastLoginTime.setText(timeName);
                    mSelectAccountIv.setImageResource(Utils.getIdentifier("hand_v3_account_list", "drawable"));
                    if (selectPhone.getLoginType() == SdkGameParam.LOGIN_WX) {
                        mAccountTypeIv.setImageResource(Utils.getIdentifier("hand_v3_wechat_small_bt_bg", "drawable"));
                    } else {
                        mAccountTypeIv.setImageResource(Utils.getIdentifier("hand_v3_phone_small_bt_bg", "drawable"));
                    }
                } else {
                    // The last saved account is gone: stored accounts, token, user id and the
                    // cached login globals are all cleared.
                    SharedPrefUtils.putSelectBean(Utils.getContext(), null, HandV3Sdk.SELECTPHONE);
                    AppUtil.setCouponData(Utils.getContext(),1);
                    AppUtil.setToken(Utils.getContext(),"");
                    AppUtil.setUserid(Utils.getContext(),"");
                    HandV3AppConfig.sIsChangeAccount = true;
                    HandV3AppConfig.sThirdHeadUrl = null;
                    // Next, the database row is deleted by sUserName; this must run before
                    // sUserName is emptied just below, or the delete would look up an empty name.
                    HandV3AppConfig.sThirdName = null;
                    //删除数据库的数据
                    AccountDbUtils.deleteAccount("user_name=?", new String[]{HandV3AppConfig.sUserName});
                    //清空全局变量
                    HandV3AppConfig.sToken = "";
                    HandV3AppConfig.sRefToken = "";
                    HandV3AppConfig.sUserName = "";
                    HandV3AppConfig.sUserId = "";
                    selectPhoneDialog.dismiss();
                    // When sGetPhoneInfoSatus is 20 or one-click login is switched off, the phone
                    // form is shown here; otherwise the one-click presenter is started and this
                    // root is hidden.
                    if (HandV3AppConfig.sGetPhoneInfoSatus == 20 || HandV3AppConfig.sOneClickLoginSwitch == 0) {
                        centerWeChatLoginBtn();
                        //显示界面
                        tokenLoginFail();
                        if (isPhoneAuth) {
                            mBackIv.setVisibility(View.VISIBLE);
                        } else {
                            mBackIv.setVisibility(View.GONE);
                        }
                    } else {
                        // The stored list was already cleared above; this writes null again before
                        // the one-click flow starts.
                        SharedPrefUtils.putSelectBean(Utils.getContext(), null, HandV3Sdk.SELECTPHONE);
                        HandV3LoginPresenter presenter = new HandV3LoginPresenter((HandV3LoginActivity) getActivity(), new HandV3LoginModel());
                        presenter.start();
                        hideRootLayout();
                    }
                }
            }
        }
    };

    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // Runs on every popup dismissal, including the dismiss calls in both list listeners,
            // so the arrow always returns to its down image.
            isArrowDown = true;
            mSelectAccountIv.setImageResource(Utils.getIdentifier("hand_v3_account_list", "drawable"));
        }
    };

    /**
     * 用户角色列表点击事件
     */
    private final AdapterView.OnItemClickListener userRolesItemClickListener = (parent, itemView, position, id) -> {
        // The position indexes mList, the same field the adapter reads, so the tapped row and the
        // chosen role agree.
        LogUtil.e("选择账号:" + mList.get(position));
        SelectTrumpet selectTrumpet = mList.get(position);
        // The chosen role's app, user and role ids are written to HandV3AppConfig before either
        // branch runs.
        HandV3AppConfig.sAppId = selectTrumpet.getAppId();
        HandV3AppConfig.sUserId = selectTrumpet.getUserId();
        HandV3AppConfig.sRoleId = selectTrumpet.getRoleId();
        LogUtil.e("selectTrumpet:" + selectTrumpet.getRoleId());
        // A role of this app logs in right away with no password; a role of another app first
        // opens the check panel, prefilled with sMobile.
        if (selectTrumpet.getAppId().equals(AppUtil.getAppid(Utils.getContext()))) {
            mPresenter.userIdLogin(1, 0, null);
        } else {
            mRootRl.setVisibility(View.GONE);
            mSetPwdRl.setVisibility(View.GONE);
            mSetUseridLoginRl.setVisibility(View.GONE);
            //显示登陆框
            mCheckPwdRl.setVisibility(View.VISIBLE);
            mCheckAccountEt.setText(HandV3AppConfig.sMobile);
        }
    };

    /**
     * token登录
     */
    private void tokenlogin() {
        // A null or empty token gives a toast asking the user to pick a login method again instead
        // of calling the presenter.
        if (selectToken != null && !selectToken.equals("")) {
            mPresenter.tokenLogin(selectToken);
        } else {
            Toast.makeText(getContext(), "请重新选择登录方式", Toast.LENGTH_SHORT).show();
        }
    }

    //防止快速点击
    private synchronized boolean enableClick() {
        long currentTime = System.currentTimeMillis();
        // Passes only when more than 2000 ms have gone by since the last recorded tap.
        if (currentTime - mClickTime > 2000) {
            mClickTime = currentTime;
            return true;
        }
        Toast.makeText(getContext(), "当前点击太过频繁了噢", Toast.LENGTH_SHORT).show();
        // Blocked taps also reset the clock, so steady tapping stays blocked: taps at 0, 1500 and
        // 3000 ms pass only the first, since 3000 minus 1500 is under 2000.
        mClickTime = currentTime;
        return false;
    }

    /**
     * 手机登录
     */
    private void phoneLogin() {

        String phone = mAccountEt.getText().toString().trim();
        String pwdOrCode = mPasswordEt.getText().toString().trim();
        // This toast fires only when both fields are empty; an empty phone with a code filled in
        // falls through to the length check and gets the wrong-number toast.
        if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(pwdOrCode)) {
            ToastUtils.showToast(Utils.getContext(), Utils.getString(Utils.getIdentifier("hand_v3_login_phone_and_password_not_null", "string")));
            return;

        }

        // The trimmed phone must be exactly 11 characters of any kind; a 10-character entry is
        // rejected here.
        if (phone.length() != 11) {

            Toast.makeText(getContext(), "当前手机号码不对噢", Toast.LENGTH_SHORT).show();
            return;
        }
        // The mode decides which empty-field message is shown: 1 reports a missing password, 0 a
        // missing code.
        if (isLogintype == 1 && TextUtils.isEmpty(pwdOrCode)) {
            Toast.makeText(getContext(), "密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (isLogintype == 0 && TextUtils.isEmpty(pwdOrCode)) {
            Toast.makeText(getContext(), "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        /*打点*/
        UserApkVersion.gameLogNew("step4", "点击手机登录按钮");
        // Only modes 0 and 1 reach here, because both callers route mode 2 to tokenlogin.
        mPresenter.phoneLogin(phone, pwdOrCode, isLogintype);
    }

    /**
     * 微信登录
     */
    private void wxLogin() {

        UserApkVersion.gameLogNew("step4", "点击微信登录按钮");

        // The hosting activity is cast to HandV3LoginActivity, so this fragment has to live inside
        // that activity for WeChat login.
        mPresenter.selectWxLogin((HandV3LoginActivity) getActivity());
    }

    private void goForgetPasswordFragment() {

        ForgetPasswordFragment forgetPasswordFragment = new ForgetPasswordFragment();
        // The forget-password screen is added through the child fragment manager into the
        // hand_v3_login_fl container of this fragment.
        FragmentUtils.addFragmentToActivity(getChildFragmentManager(), forgetPasswordFragment, Utils.getIdentifier("hand_v3_login_fl", "id"));

    }

    /**
     * 获取验证码
     */
    private void getVificationCode(int requestCode) {

        String phone = null;
        // Code 301 reads the main phone field; any other code reads the role-check panel's account
        // field.
        if (requestCode == 301) {
            phone = mAccountEt.getText().toString().trim();
        } else {
            phone = mCheckAccountEt.getText().toString().trim();
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(Utils.getContext(), Utils.getString(Utils.getIdentifier("hand_v3_login_phone_not_null", "string")));
            return;
        }
        // Same rule as phoneLogin: the trimmed number must be exactly 11 characters.
        if (phone.length() != 11) {
            Toast.makeText(getContext(), "当前手机号码不对噢", Toast.LENGTH_SHORT).show();
            return;
        }
        /*打点*/
        UserApkVersion.gameLogNew("step3", "获取验证码按钮");
        // The countdown starts only after validation passes and the code request has been handed
        // to the presenter.
        mPresenter.getVificationCode(phone, "4");
        showCountDown(requestCode);
    }

    private void showCountDown(final int requestCode) {
        // The send button is disabled for the whole countdown, so no second request can be sent
        // from it until onFinish.
        if (requestCode == 301) {
            mVerificationTv.setEnabled(false);
        } else {
            mCheckCodeTv.setEnabled(false);
        }

        final String time = Utils.getString(Utils.getIdentifier("hand_v3_login_vification_code_count_down", "string"));
        //获取倒计时时间
        final int smsCountDown = Utils.getInt(Utils.getIdentifier("hand_v3_sms_count_down", "integer"));

        String firstMillis = time + smsCountDown;
        if (requestCode == 301) {
            mVerificationTv.setText(firstMillis);
        } else {
            mCheckCodeTv.setText(firstMillis);
        }
        //开始倒计时
        CountDownTimer countDownTimer = new CountDownTimer(smsCountDown * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59500 ms left shows as 59.
                String millis = millisUntilFinished / 1000 + time;
                if (requestCode == 301) {
                    mVerificationTv.setText(millis);
                } else {
                    mCheckCodeTv.setText(millis);
                }
            }

            @Override
            public void onFinish() {
                // On finish the same button chosen by requestCode is enabled again and gets back
                // its send-code text.
                if (requestCode == 301) {
                    mVerificationTv.setEnabled(true);
                    mVerificationTv.setText(Utils.getString(Utils.getIdentifier("hand_v3_login_get_vification_code_tv_text", "string")));
                } else {
                    mCheckCodeTv.setEnabled(true);
                    mCheckCodeTv.setText(Utils.getString(Utils.getIdentifier("hand_v3_login_get_vification_code_tv_text", "string")));
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    public void setPresenter(HandLogin.Presenter presenter) {

        // Called once from init; every later presenter call goes through this field.
        this.mPresenter = presenter;
    }

    @Override
    public void hideRootLayout() {

        // Hides the outermost layout, so every panel inside it disappears together; showRootLayout
        // restores them.
        mAllRootLl.setVisibility(View.GONE);
    }

    @Override
    public void showRootLayout() {

        mAllRootLl.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPassword(String phone) {

        // Switches to the set-password panel, hides the other three panels and labels it with the
        // given phone.
        mSetPwdRl.setVisibility(View.VISIBLE);
        mRootRl.setVisibility(View.GONE);
        mSetUseridLoginRl.setVisibility(View.GONE);
        mCheckPwdRl.setVisibility(View.GONE);
        String showPhone = "手机号：" + phone;
        mAccountPhoneTv.setText(showPhone);
    }

    @Override
    public void tokenLoginSuccess(ResultTokenLoginBody resultTokenLoginBody) {
    }

    @Override
    public void tokenLoginFail() {
        // Resets to the verification-code phone form; besides the presenter, onClick and the
        // remove listener call it to leave the saved-account panel.
        mHandloginPasswordRl.setVisibility(View.GONE);
        mHandloginVerificationRl.setVisibility(View.VISIBLE);
        // Undoes the 50-pixel bottom padding that initSelectLogin and the back branch add.
        mHandloginVerificationRl.setPadding(0, 0, 0, 0);
        mHintTv.setVisibility(View.VISIBLE);
        mSwitchPhoneRl.setVisibility(View.VISIBLE);
        mSelectAccounteRl.setVisibility(View.GONE);
        mAccountSelectBtn.setVisibility(View.GONE);
        if (HandV3AppConfig.sOpenWechar == 0) {
            mWeChatLoginBtn.setVisibility(View.GONE);
        } else {
            mWeChatLoginBtn.setVisibility(View.VISIBLE);
        }
        mCheckBoxRl.setVisibility(View.VISIBLE);
        // Back to mode 0, so the login button now sends phone and code.
        isLogintype = 0;
        centerWeChatLoginBtn();
        mBackIv.setVisibility(View.VISIBLE);
        mLoginRestsTv.setVisibility(View.GONE);
        mForgetPasswordTv.setCompoundDrawables(null, null, null, null);
        mForgetPasswordTv.setTextColor(Utils.getColor(Utils.getIdentifier("hand_v3_select_login_text_color", "color")));
        Drawable forgetFloatUnderline = getResources().getDrawable(Utils.getIdentifier("hand_v3_login_underline", "drawable"));
        forgetFloatUnderline.setBounds(0, 0, forgetFloatUnderline.getMinimumWidth(), forgetFloatUnderline.getMinimumHeight());
        mSwitchLoginTypeTv.setCompoundDrawables(null, null, null, forgetFloatUnderline);
        mSwitchLoginTypeTv.setTextColor(Utils.getColor(Utils.getIdentifier("hand_v3_select_login_color", "color")));

        mVerificationTv.setVisibility(View.VISIBLE);
        mPasswordIv.setImageResource(Utils.getIdentifier("hand_v3_login_authcode", "drawable"));
        mVerificationTv.setVisibility(View.VISIBLE);
        //设置文本
        mPasswordEt.setHint(Utils.getString(Utils.getIdentifier("hand_v3_first_login_hint_verification", "string")));
    }

    @Override
    public void wxLoginSuccess() {
    }

    @Override
    public void showDialog(final String userName) {
        // INVISIBLE hides the form but keeps its space, unlike the GONE used for the other panels.
        mRootRl.setVisibility(View.INVISIBLE);
        mSetUseridLoginRl.setVisibility(View.GONE);
        mDialog = new HandV3LoggingInDialog(getActivity());
        mDialog.show();
        // Switch account closes the dialog, shows the form again and marks the pending success
        // message as cancelled.
        mDialog.setListener(new HandV3LoggingInDialog.OnSwitchAccountListener() {
            @Override
            public void onClick(HandV3LoggingInDialog dialog) {
                Log.e("==============", "logging onClick: 切换账号");
                mDialog.dismiss();
                showRootLayout();
                mRootRl.setVisibility(View.VISIBLE);
                mSetPwdRl.setVisibility(View.GONE);
                mCheckPwdRl.setVisibility(View.GONE);
                isCancel = true;
                // The database row of the current user name is deleted before the form returns.
                AccountDbUtils.deleteAccount("user_name=?", new String[]{HandV3AppConfig.sUserName});
                HealthCenter.getInstance().timerCancel();
            }
        });
        mDialog.setAccount(userName);
        // The whole root is hidden while the logging-in dialog is shown.
        hideRootLayout();

        Message message = Message.obtain();
        message.arg1 = MESSAGE_CODE;
        // Delay read from an integer resource and passed to sendMessageDelayed, which counts
        // milliseconds.
        int time = Utils.getInt(Utils.getIdentifier("hand_v3_delayed_login_duration", "integer"));
        mHandler.sendMessageDelayed(message, time);
    }

    @Override
    public void phoneLoginFail(String error) {

        Log.e("=======", "phoneLoginFail: " + error);
    }

    @Override
    public void phoneLoginSuccess(ResultNewPhoneLoginBody resultPhoneLoginBody) {

        Log.e("=======", "phoneLoginSuccess ");

        // Index 0 is read before the size is checked.
        mList = resultPhoneLoginBody.getUserRoles();
        SelectTrumpet role = mList.get(0);
        // Logs in directly only when there is exactly one role and it belongs to this app; in
        // every other case the role list is shown.
        if (mList.size() == 1 && role.getAppId().equals(AppUtil.getAppid(Utils.getContext()))) {
            HandV3AppConfig.sUserId = role.getUserId();
            mPresenter.userIdLogin(1, 0, null);
        } else {
            mRootRl.setVisibility(View.GONE);
            mSetPwdRl.setVisibility(View.GONE);
            mSetUseridLoginRl.setVisibility(View.VISIBLE);
            // A new adapter is built here, so its constructor copies and reorders the response
            // list just assigned to mList.
            mAdapter = new TrumpetAdapter();
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(userRolesItemClickListener);
        }
    }

    @Override
    public void touristLoginFail(String error) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mHandler != null) {
            // Drops the pending success message, so the handler never dismisses the dialog or
            // finishes the activity after this fragment is destroyed.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    public void finish() {
        // getActivity returns null once detached, so the check avoids finishing an activity that
        // is no longer there.
        try {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows the page progress bar while an agreement page loads; it uses mWebViewPb, which
     * initView sets before attaching this client.
     */
    class PrivacyWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            mWebViewPb.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mWebViewPb.setVisibility(View.GONE);
        }
    }


    /**
     * 加载webView
     */
    private void initView(String url) {
        // Replaces the login form with the web panel; the close button below swaps them back.
        mRootRl.setVisibility(View.GONE);
        mWebViewRl.setVisibility(View.VISIBLE);
        // Views are looked up and the WebView reconfigured on every call, so opening either
        // agreement link repeats this setup.
        ImageView close = view.findViewById(Utils.getIdentifier("hand_v3_web_close_iv", "id"));
        mWebViewPb = view.findViewById(Utils.getIdentifier("hand_v3_login_webview_pb", "id"));
        mWebView = view.findViewById(Utils.getIdentifier("hand_v3_login_suspension_wb", "id"));
        mWebView.setWebViewClient(new HandV3LoginFragment.PrivacyWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        WebSettings settings = mWebView.getSettings();
        // LOAD_NO_CACHE makes every open fetch the page from the network.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setJavaScriptEnabled(true);//打开js功能，需要使用js支持需要设置
        settings.setBuiltInZoomControls(false);//设置启用或禁用缩放
        settings.setSupportZoom(false);// 不支持缩放
        settings.setDisplayZoomControls(false);//隐藏原生的缩放控件
        mWebView.setHorizontalScrollBarEnabled(false);//隐藏水平滚动条
        mWebView.setVerticalScrollBarEnabled(false);// 隐藏垂直滚动条
        settings.setBlockNetworkImage(false);
        // setMixedContentMode exists from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW); //允许https页面加载http资源
        }
        // Loads whichever of mpermissionUrl or myszcUrl the tapped span passed in.
        mWebView.loadUrl(url);
        // Closing hides the web panel and shows the form again, leaving the WebView and its loaded
        // page in place.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRootRl.setVisibility(View.VISIBLE);
                mWebViewRl.setVisibility(View.GONE);
            }
        });
    }

}
