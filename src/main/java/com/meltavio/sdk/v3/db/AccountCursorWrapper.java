/*
 * Wraps a cursor over the account table and maps its current row to an AccountInfo. Callers
 * position the cursor (HandV3SdkModel calls moveToFirst) and close the wrapper themselves.
 */
package com.meltavio.sdk.v3.db;

import android.database.Cursor;
import android.database.CursorWrapper;

import com.meltavio.sdk.v3.bean.db.AccountInfo;

/**
 * 把account表的当前行读成AccountInfo
 */
public class AccountCursorWrapper extends CursorWrapper {

    public AccountCursorWrapper(Cursor cursor) {
        super(cursor);
    }

    /**
     * 游标不在有效行(如查询结果为空)时返回null
     */
    public AccountInfo getAccountInfo() {
        // Checking the position as well as the count means a non-empty cursor that was never moved
        // (position -1) also yields null instead of failing in getString.
        if (getCount() == 0 || isBeforeFirst() || isAfterLast()) {
            return null;
        }
        AccountInfo accountInfo = new AccountInfo();
        // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, e.g. if a
        // query projects fewer columns; _id and time_tamp are not copied.
        accountInfo.setUser_id(getString(getColumnIndexOrThrow("user_id")));
        accountInfo.setWx_app_id(getString(getColumnIndexOrThrow("wx_app_id")));
        accountInfo.setRef_token(getString(getColumnIndexOrThrow("ref_token")));
        accountInfo.setMobile(getString(getColumnIndexOrThrow("mobile")));
        accountInfo.setCode(getString(getColumnIndexOrThrow("code")));
        accountInfo.setAppid(getString(getColumnIndexOrThrow("appid")));
        accountInfo.setToken(getString(getColumnIndexOrThrow("token")));
        accountInfo.setUser_name(getString(getColumnIndexOrThrow("user_name")));
        accountInfo.setLogin_type(getString(getColumnIndexOrThrow("login_type")));
        return accountInfo;
    }
}
