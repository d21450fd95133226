/*
 * Creates the local SQLite file hand_account.db with a single account table at schema version 1;
 * AccountCursorWrapper reads its columns by name.
 */
package com.meltavio.sdk.v3.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 本地账号库:account表,列与AccountDbUtils写入的一致
 */
public class AccountBaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "hand_account.db";
    private static final int VERSION = 1;

    public AccountBaseHelper(Context context) {
        super(context, DATABASE_NAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // onCreate runs only when the file does not exist yet; _id autoincrements, and time_tamp
        // is an integer column that AccountCursorWrapper never reads.
        db.execSQL("create table account ("
                + "_id integer primary key autoincrement, "
                + "user_id text, "
                + "wx_app_id text, "
                + "ref_token text, "
                + "mobile text, "
                + "code text, "
                + "appid text, "
                + "token text, "
                + "user_name text, "
                + "login_type text, "
                + "time_tamp integer)");
    }

    /**
     * Empty: raising VERSION changes no existing table, so schema changes made only in onCreate
     * reach new installs alone.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
