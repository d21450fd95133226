/*
 * Robolectric test of the exit dialog opened by showExitDialog, with a float ball shown beforehand
 * so its fate can be checked. Cancel must report the cancel message with code 0, close the dialog
 * and keep the ball. Confirm must report one success whose dokillprocess is false, close the
 * dialog and remove the ball.
 */
package com.meltavio.sdk.v3.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.meltavio.mutisdk.library.game.MultiSdkHandler;
import com.meltavio.sdk.testing.Host;
import com.meltavio.sdk.v3.suspension.SuspensionView;
import com.meltavio.sdk.v3.suspension.SuspensionWindowUtil;
import com.meltavio.sdk.v3.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class HandV3ExitDialogTest {

    /**
     * Scans the views attached to the game's window manager. Any SuspensionView counts as a shown
     * ball.
     */
    private static boolean ballShown(Activity game) {
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(game.getWindowManager())).getViews()) {
            if (view instanceof SuspensionView) {
                return true;
            }
        }
        return false;
    }

    private static Dialog exit(Activity game, Host.Result result) {
        MultiSdkHandler.getInstance().showExitDialog(game, result);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Fails at once if the latest dialog is not a showing exit dialog, so a wrong dialog is
        // never clicked.
        assertTrue(dialog instanceof HandV3ExitDialog && dialog.isShowing());
        return dialog;
    }

    @Test
    public void exitConfirmAndCancel() throws Exception {
        Activity game = Host.game();
        Host.init(game);
        // The ball is shown directly, without logging in, so that the exit buttons are the only
        // thing that can remove it.
        SuspensionWindowUtil.getInstance().init(game).showSuspensionView();
        assertTrue(ballShown(game));

        Host.Result cancel = new Host.Result();
        Dialog dialog = exit(game, cancel);
        dialog.findViewById(Utils.getIdentifier("hand_v3_exit_cancel_bt", "id")).performClick();
        assertEquals("取消", cancel.failures.get(0));
        assertEquals(0, cancel.lastCode);
        assertFalse(dialog.isShowing());
        assertTrue(ballShown(game));

        Host.Result confirm = new Host.Result();
        dialog = exit(game, confirm);
        dialog.findViewById(Utils.getIdentifier("hand_v3_exit_confirm_bt", "id")).performClick();
        assertEquals(1, confirm.successes.size());
        // The default is true, so this passes only if the bundle holds dokillprocess set to false.
        assertFalse(confirm.successes.get(0).getBoolean("dokillprocess", true));
        assertFalse(dialog.isShowing());
        assertFalse(ballShown(game));
    }
}
