/*
 * Drives the account table through HandLoginModel in the way the login code uses it: inserting,
 * updating an existing player, reading the most recent row and the WeChat row, and deleting by a
 * where clause. rows() counts through a fresh cursor, then closes both the cursor and the
 * database, so the next call reopens it.
 */
package com.meltavio.sdk.v3.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import com.meltavio.sdk.v3.bean.db.AccountInfo;
import com.meltavio.sdk.v3.login.first_login.HandLoginModel;
import com.meltavio.sdk.v3.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountDbUtilsTest {

    private static int rows() {
        Cursor c = AccountDbUtils.queryAllAccountDesc();
        int n = c.getCount();
        c.close();
        AccountDbUtils.closeDb();
        return n;
    }

    @Test
    public void insertOrUpdateQueryAndDeleteAsLoginUsesThem() throws Exception {
        // Utils.init gets the application, and closeDb drops any connection left open before the
        // test starts.
        Utils.init(RuntimeEnvironment.getApplication());
        AccountDbUtils.closeDb();
        HandLoginModel model = new HandLoginModel();
        assertNull(model.getLastLoginAccount());

        model.insertAccoutToDb("1", "", "r1", "13900000001", "", "1001", "t1", "u1", "6", "user_name", new String[]{"u1"});
        // The pauses separate the inserts in time; the last-login checks below depend on that
        // order.
        Thread.sleep(5);
        model.insertAccoutToDb("2", "wx&&key", "r2", "", "code", "1001", "t2", "u2", "4", "wx_app_id", new String[]{"wx&&key"});
        Thread.sleep(5);
        // the same phone player logs in again with new tokens: its row is updated, none added
        model.insertAccoutToDb("1", "", "r3", "13900000001", "", "1001", "t3", "u1", "6", "user_name", new String[]{"u1"});
        // There are two rows, not three, because the third insert updated the phone player's row.
        // With its newer tokens, that row is now the last login, while the WeChat row keeps r2.
        assertEquals(2, rows());
        AccountInfo last = model.getLastLoginAccount();
        assertEquals("u1", last.getUser_name());
        assertEquals("t3", last.getToken());
        assertEquals("r3", last.getRef_token());
        assertEquals("r2", model.getDbWxInfo().getRef_token());

        // Deleting by token removes u1, so the WeChat row becomes the last login. Deleting that
        // row by its wx_app_id leaves no rows, and both lookups then return null.
        AccountDbUtils.deleteAccount("token=?", new String[]{"t3"});
        assertEquals("u2", model.getLastLoginAccount().getUser_name());
        AccountDbUtils.deleteAccount("wx_app_id=?", new String[]{"wx&&key"});
        assertNull(model.getDbWxInfo());
        assertNull(model.getLastLoginAccount());
    }
}
