package com.meltavio.sdk.v3.common;

import com.meltavio.sdk.v3.api.CommonApi;
import com.meltavio.sdk.v3.bean.db.AccountInfo;
import com.meltavio.sdk.v3.bean.result.ResultBindStatusBody;
import com.meltavio.sdk.v3.bean.result.ResultInGameBody;
import com.meltavio.sdk.v3.bean.result.ResultIsRealNameBody;
import com.meltavio.sdk.v3.bean.result.ResultTokenLoginBody;
import com.meltavio.sdk.v3.bean.result.ResultWxLoginBody;
import com.meltavio.sdk.v3.db.AccountCursorWrapper;
import com.meltavio.sdk.v3.db.AccountDbUtils;
import com.meltavio.sdk.v3.library.network.CommonNetworkApi;
import com.meltavio.sdk.v3.library.network.beans.BaseResponse;
import com.meltavio.sdk.v3.library.network.observer.BaseObserver;
import com.meltavio.sdk.v3.utils.RequestMapUtils;

import java.util.HashMap;

/**
 * Network calls build their params here (or take them from the caller) and deliver the answer
 * through the given observer via applySchedulers. Database calls close the database when done.
 */
public class HandV3SdkModel implements HandV3SdkHandler.Model {

    @Override
    public void isRealName(String userId, BaseObserver<BaseResponse<ResultIsRealNameBody>> observer) {
        CommonNetworkApi.getService(CommonApi.class)
                .isRealName(RequestMapUtils.getInstance().isRealName(userId))
                .compose(CommonNetworkApi.getInstance().applySchedulers(observer));
    }

    @Override
    public void submitRoleInfo(HashMap<String, Object> map, BaseObserver<BaseResponse<String>> observer) {
        CommonNetworkApi.getService(CommonApi.class)
                .submitRoleInfo(RequestMapUtils.getInstance().submitRoleInfo(map))
                .compose(CommonNetworkApi.getInstance().applySchedulers(observer));
    }

    @Override
    public void inGame(BaseObserver<BaseResponse<ResultInGameBody>> observer) {
        CommonNetworkApi.getService(CommonApi.class)
                .inGame(RequestMapUtils.getInstance().inGame())
                .compose(CommonNetworkApi.getInstance().applySchedulers(observer));
    }

    @Override
    public void queryBindStatus(BaseObserver<BaseResponse<ResultBindStatusBody>> observer) {
        CommonNetworkApi.getService(CommonApi.class)
                .queryBindStatus(RequestMapUtils.getInstance().queryBindStatus())
                .compose(CommonNetworkApi.getInstance().applySchedulers(observer));
    }

    @Override
    public void tokenLogin(HashMap<String, String> params, BaseObserver<BaseResponse<ResultTokenLoginBody>> observer) {
        CommonNetworkApi.getService(CommonApi.class)
                .tokenLogin(params)
                .compose(CommonNetworkApi.getInstance().applySchedulers(observer));
    }

    @Override
    public void wxLogin(HashMap<String, String> params, BaseObserver<BaseResponse<ResultWxLoginBody>> observer) {
        CommonNetworkApi.getService(CommonApi.class)
                .wxLogin(params)
                .compose(CommonNetworkApi.getInstance().applySchedulers(observer));
    }

    @Override
    public void insertAccoutToDb(String user_id, String wx_app_id, String ref_token, String mobile, String code, String appid, String token, String user_name, String login_type, String selection, String[] selectArg) {
        AccountDbUtils.insertOrUpdateAccount(user_id, wx_app_id, ref_token, mobile, code, appid, token, user_name, login_type, selection, selectArg);
        AccountDbUtils.closeDb();
    }

    /**
     * Returns the newest row, or null when the table is empty or reading fails.
     */
    @Override
    public AccountInfo getLastLoginAccount() {
        AccountCursorWrapper wrapper = new AccountCursorWrapper(AccountDbUtils.queryAllAccountDesc());
        wrapper.moveToFirst();
        AccountInfo accountInfo;
        try {
            accountInfo = wrapper.getAccountInfo();
        } catch (Exception e) {
            accountInfo = null;
        } finally {
            wrapper.close();
            AccountDbUtils.closeDb();
        }
        return accountInfo;
    }

    /**
     * Returns the newest row of the given login_type, or null on an empty result or any error.
     */
    @Override
    public AccountInfo getAccountInfo(String accountType) {
        AccountCursorWrapper wrapper = null;
        try {
            wrapper = new AccountCursorWrapper(AccountDbUtils.queryAccount("login_type=?", new String[]{accountType}));
            wrapper.moveToFirst();
            return wrapper.getAccountInfo();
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

    /**
     * Deletes the matching rows; a null selection deletes every stored account.
     */
    @Override
    public void deleteDbUser(String selection, String[] selectionArgs) {
        AccountDbUtils.deleteAccount(selection, selectionArgs);
        AccountDbUtils.closeDb();
    }
}
