/*
 * Implements the SDK Model on top of HandLoginModel. The real-name, role-submit, in-game and
 * bind-status requests each create a CommonApi service, take their parameters from RequestMapUtils
 * and attach the observer through compose(applySchedulers), which subscribes at once, so the
 * request starts inside the call. Account lookup and deletion go straight to AccountDbUtils and
 * close the database afterwards.
 */
package com.meltavio.sdk.v3.common;

import com.meltavio.sdk.v3.api.CommonApi;
import com.meltavio.sdk.v3.bean.db.AccountInfo;
import com.meltavio.sdk.v3.bean.result.ResultBindStatusBody;
import com.meltavio.sdk.v3.bean.result.ResultInGameBody;
import com.meltavio.sdk.v3.bean.result.ResultIsRealNameBody;
import com.meltavio.sdk.v3.db.AccountCursorWrapper;
import com.meltavio.sdk.v3.db.AccountDbUtils;
import com.meltavio.sdk.v3.login.first_login.HandLoginModel;
import com.meltavio.sdk.v3.library.network.CommonNetworkApi;
import com.meltavio.sdk.v3.library.network.beans.BaseResponse;
import com.meltavio.sdk.v3.library.network.observer.BaseObserver;
import com.meltavio.sdk.v3.utils.RequestMapUtils;

import java.util.HashMap;

/**
 * Token and WeChat login, the account insert and the last account come from HandLoginModel. Network
 * calls deliver the answer through the given observer via applySchedulers; database calls close the
 * database when done.
 */
public class HandV3SdkModel extends HandLoginModel implements HandV3SdkHandler.Model {

    @Override
    public void isRealName(String userId, BaseObserver<BaseResponse<ResultIsRealNameBody>> observer) {
        // The Observable returned by compose is dropped; applySchedulers has already subscribed
        // the observer, so the answer reaches onSuccess or onFailure on the main thread.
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
        // inGame and queryBindStatus take no caller arguments; RequestMapUtils builds their
        // parameter maps on its own.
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

    /**
     * Returns the newest row of the given login_type, or null on an empty result or any error.
     */
    @Override
    public AccountInfo getAccountInfo(String accountType) {
        // Declared outside try so finally can close it even when the query or moveToFirst throws.
        AccountCursorWrapper wrapper = null;
        try {
            wrapper = new AccountCursorWrapper(AccountDbUtils.queryAccount("login_type=?", new String[]{accountType}));
            // On an empty result moveToFirst returns false and leaves the cursor outside any row,
            // which getAccountInfo turns into null.
            wrapper.moveToFirst();
            return wrapper.getAccountInfo();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (wrapper != null) {
                wrapper.close();
            }
            // Runs on every path, including a caught exception, so no lookup leaves the database
            // open.
            AccountDbUtils.closeDb();
        }
        // Reached only after a caught exception; the empty-result case already returned null from
        // inside try.
        return null;
    }

    /**
     * Deletes the matching rows; a null selection deletes every stored account.
     */
    @Override
    public void deleteDbUser(String selection, String[] selectionArgs) {
        AccountDbUtils.deleteAccount(selection, selectionArgs);
        // No cursor is involved here, so closing the database is the only cleanup.
        AccountDbUtils.closeDb();
    }
}
