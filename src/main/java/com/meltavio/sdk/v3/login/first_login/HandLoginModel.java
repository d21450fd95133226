/*
 * Data access for the login flow. Each network method turns a parameter map into a CommonApi
 * request and hands the caller's observer to CommonNetworkApi.applySchedulers through compose, so
 * results reach the caller only through that observer. The database methods read or write saved
 * accounts through AccountDbUtils and close the database at the end of every call, so no
 * connection stays open between calls. Account rows are told apart by login_type: "4" for
 * getDbWxInfo and "3" for the user id that getDbUserId and getUserId return.
 */
package com.meltavio.sdk.v3.login.first_login;

import android.text.TextUtils;

import com.meltavio.sdk.library.storage.StorageHandler;
import com.meltavio.sdk.v3.api.CommonApi;
import com.meltavio.sdk.v3.bean.db.AccountInfo;
import com.meltavio.sdk.v3.bean.result.ResultMiniAccountBody;
import com.meltavio.sdk.v3.bean.result.ResultNewPhoneLoginBody;
import com.meltavio.sdk.v3.bean.result.ResultTokenLoginBody;
import com.meltavio.sdk.v3.bean.result.ResultWxLoginBody;
import com.meltavio.sdk.v3.db.AccountCursorWrapper;
import com.meltavio.sdk.v3.db.AccountDbUtils;
import com.meltavio.sdk.v3.library.network.CommonNetworkApi;
import com.meltavio.sdk.v3.library.network.beans.BaseResponse;
import com.meltavio.sdk.v3.library.network.observer.BaseObserver;
import com.meltavio.sdk.v3.utils.Utils;

import java.util.HashMap;

public class HandLoginModel implements HandLogin.Model {

    @Override
    public void tokenLogin(HashMap<String, String> params, BaseObserver<BaseResponse<ResultTokenLoginBody>> observer) {
        // The value returned by compose is not kept, so sending the request depends on
        // applySchedulers using the observer it was given. The other network methods below follow
        // the same pattern.
        CommonNetworkApi.getService(CommonApi.class)
                .tokenLogin(params)
                .compose(CommonNetworkApi.getInstance().applySchedulers(observer));
    }

    @Override
    public void phoneLogin(HashMap<String, String> params, BaseObserver<BaseResponse<ResultNewPhoneLoginBody>> observer) {
        CommonNetworkApi.getService(CommonApi.class)
                .phoneLogin(params)
                .compose(CommonNetworkApi.getInstance().applySchedulers(observer));
    }

    @Override
    public void getVerificationCode(HashMap<String, String> params, BaseObserver<BaseResponse<String>> observer) {
        CommonNetworkApi.getService(CommonApi.class)
                .getVerificationCode(params)
                .compose(CommonNetworkApi.getInstance().applySchedulers(observer));
    }

    @Override
    public void wxLogin(HashMap<String, String> params, BaseObserver<BaseResponse<ResultWxLoginBody>> observer) {
        CommonNetworkApi.getService(CommonApi.class)
                .wxLogin(params)
                .compose(CommonNetworkApi.getInstance().applySchedulers(observer));
    }

    @Override
    public void setLoginPassword(HashMap<String, String> params, BaseObserver<BaseResponse<String>> observer) {
        CommonNetworkApi.getService(CommonApi.class)
                .setLoginPassword(params)
                .compose(CommonNetworkApi.getInstance().applySchedulers(observer));
    }

    @Override
    public void userIdLogin(HashMap<String, String> params, BaseObserver<BaseResponse<ResultMiniAccountBody>> observer) {
        CommonNetworkApi.getService(CommonApi.class)
                .userIdLogin(params)
                .compose(CommonNetworkApi.getInstance().applySchedulers(observer));
    }

    @Override
    public void insertAccoutToDb(String user_id, String wx_app_id, String ref_token, String mobile, String code, String appid, String token, String user_name, String login_type, String selection, String[] selectArg) {
        // AccountDbUtils decides between insert and update using selection and selectArg; the
        // database is closed right after.
        AccountDbUtils.insertOrUpdateAccount(user_id, wx_app_id, ref_token, mobile, code, appid, token, user_name, login_type, selection, selectArg);
        AccountDbUtils.closeDb();
    }

    @Override
    public AccountInfo getLastLoginAccount() {
        // Takes the first row of queryAllAccountDesc as the last login. Any exception while
        // reading that row yields null, and the cursor and database are closed in every case.
        AccountCursorWrapper wrapper = new AccountCursorWrapper(AccountDbUtils.queryAllAccountDesc());
        wrapper.moveToFirst();
        AccountInfo account;
        try {
            account = wrapper.getAccountInfo();
        } catch (Exception e) {
            account = null;
        } finally {
            wrapper.close();
            AccountDbUtils.closeDb();
        }
        return account;
    }

    @Override
    public AccountInfo getDbWxInfo() {//微信的账号信息
        AccountCursorWrapper wrapper = null;
        AccountInfo dbWxInfo;
        try {
            // Returns the first row with login_type 4. On any exception the method falls through
            // to return null, after the finally block has closed the cursor and the database.
            wrapper = new AccountCursorWrapper(AccountDbUtils.queryAccount("login_type=?", new String[]{"4"}));
            wrapper.moveToFirst();

            dbWxInfo = wrapper.getAccountInfo();

            return dbWxInfo;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (wrapper != null) {
                wrapper.close();
            }
            AccountDbUtils.closeDb();
        }
        return null;
    }

    @Override
    public String getDbUserId() {
        // Starts as the empty string, which is what callers get when no login_type 3 row can be
        // read.
        String user_id = "";
        AccountCursorWrapper wrapper = null;

        try {
            wrapper = new AccountCursorWrapper(AccountDbUtils.queryAccount("login_type=?", new String[]{"3"}));
            wrapper.moveToFirst();

            AccountInfo dbAccountInfo = wrapper.getAccountInfo();
            user_id = dbAccountInfo.getUser_id();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (wrapper != null) {
                wrapper.close();
            }
            AccountDbUtils.closeDb();
        }

        return user_id;
    }

    @Override
    public String getUserId() {       //获取游客账号的id
        // Prefers the id stored in the database and reads touristId.txt from external files only
        // when that id is null or empty. If the read throws, the method returns getDbUserId's
        // empty or null value; if the read returns null, the method returns null.
        String userId = getDbUserId();
        if (!TextUtils.isEmpty(userId)) {
            return userId;
        }

        try {
            userId = StorageHandler.getInstance().readFromExternalFilesDir(Utils.getContext(), "touristId.txt");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userId;
    }
}
