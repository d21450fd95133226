/*
 * Keeps one static SQLiteDatabase over the "account" table, which createDb opens lazily from
 * AccountBaseHelper. insertOrUpdateAccount closes that handle when it finishes. The query methods
 * return cursors on the still-open handle, and deleteAccount leaves it open. A Cursor returned
 * here must be read before insertOrUpdateAccount or closeDb runs, since both close the shared
 * database under it.
 */
package com.meltavio.sdk.v3.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.meltavio.sdk.v3.utils.Utils;

import java.util.Date;

public class AccountDbUtils {
    private static SQLiteDatabase sDb;

    /**
     * 有则更新，没有则插入账号
     */
    public static void insertOrUpdateAccount(String user_id, String wx_app_id, String ref_token, String mobile,
                                             String code, String appid, String token, String user_name, String login_type,
                                             String selection, String[] selectionArgs) {
        createDb();
        ContentValues values = new ContentValues();
        values.put("user_id", user_id);
        values.put("wx_app_id", wx_app_id);
        values.put("ref_token", ref_token);
        values.put("mobile", mobile);
        values.put("code", code);
        values.put("appid", appid);
        values.put("token", token);
        values.put("user_name", user_name);
        values.put("login_type", login_type);
        // Milliseconds since the epoch. Both query methods sort newest first on this column.
        values.put("time_tamp", new Date().getTime());
        // selection is a column name and " = ?" is appended to it. For example, selection
        // "user_id" with one argument matches rows whose user_id equals that argument.
        Cursor cursor = sDb.query("account", null,
                selection + " = ?", selectionArgs, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                // Updates by the token stored in the first matched row, not by selection, so every
                // row sharing that token is overwritten.
                sDb.update("account", values,  "token = ?", new String[]{cursor.getString(cursor.getColumnIndex("token"))});
            } else {
                sDb.insert("account", null, values);
            }
        } finally {
            cursor.close();
            // Closes the shared handle, so the next call reopens it through createDb.
            closeDb();
        }
    }


    /**
     * 按时间倒序查询所有账号
     */
    public static Cursor queryAllAccountDesc() {
        createDb();
        // 按时间戳排序
        return sDb.query("account", null,
                null, null, null, null, "time_tamp DESC");
    }

    /**
     * 删除记录
     */
    public static void deleteAccount(String whereClause, String[] whereArgs) {
        createDb();
        sDb.delete("account", whereClause, whereArgs);
    }

    /**
     * 按条件查询账号
     */
    public static Cursor queryAccount(String whereClause, String[] whereArgs) {
        createDb();
        //按时间戳，倒序排序
        return sDb.query("account", null,
                whereClause, whereArgs, null, null, "time_tamp DESC");
    }


    /**
     * 创建db实例
     */
    private static void createDb() {
        // Reuses the open handle; it is only created again after closeDb has nulled it.
        if (sDb == null) {
            sDb = new AccountBaseHelper(Utils.getContext()).getWritableDatabase();
        }
    }


    /***
     * 关闭db实例
     */
    public static void closeDb() {
        if (sDb != null) {
            sDb.close();
            sDb = null;
        }
    }
}
