/*
 * These Robolectric tests cover the consent dialog shown by SdkPrivacy.showPrivact: its three
 * policy links, agreeing and declining. Agreeing writes isagreement=yes to the isPrivacy
 * preferences, installs a MeltaVioSdk as the channel interface and runs init against the test
 * server. Declining opens a confirm dialog whose cancel button returns to consent, without
 * finishing the game, storing anything or answering the callback. Views are found by resource name
 * through Utils.getIdentifier.
 */
package com.meltavio.mutisdk.library.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.meltavio.mutisdk.library.api.MultiSdkInterfaceImpl;
import com.meltavio.mutisdk.library.api.sdk.MeltaVioSdk;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.testing.Host;
import com.meltavio.sdk.v3.utils.Utils;
import com.meltavio.sdk.v3.view.HandV3ExitAffirmDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Comparator;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class SdkPrivacyTest {

    private static View view(Dialog dialog, String id) {
        return dialog.findViewById(Utils.getIdentifier(id, "id"));
    }

    private static Dialog showPrivacy(Activity game, Host.Result result) {
        // The dialog is read back as the latest dialog shown, so showPrivact must show it before
        // it returns.
        SdkPrivacy.getInstance().showPrivact(game, "1001", "meltavio_demo_key", result);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void eachLinkOpensItsWebDialog() {
        Activity game = Host.game();
        Dialog privacy = showPrivacy(game, new Host.Result());
        TextView content = (TextView) view(privacy, "tv_content");
        Spanned text = (Spanned) content.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // getSpans does not promise text order, so the links are sorted by start offset to line up
        // with titles and urls.
        Arrays.sort(links, Comparator.comparingInt(text::getSpanStart));
        // The second title starts with a space because its span covers that space in the text.
        String[] titles = {"《权限说明》", " 《隐私政策》", "《用户服务协议》"};
        String[] urls = {"http://127.0.0.1:18080/h5/permission", "http://127.0.0.1:18080/h5/privacy",
                "http://127.0.0.1:18080/h5/protocol"};
        assertEquals(3, links.length);
        for (int i = 0; i < 3; i++) {
            CharSequence linked = text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i]));
            assertEquals(titles[i], linked.toString());
            // Each click shows a web dialog loading that link's page; closing it must leave the
            // consent dialog showing.
            links[i].onClick(content);
            Dialog web = ShadowDialog.getLatestDialog();
            assertTrue(web.isShowing());
            WebView page = (WebView) view(web, "hand_suspension_wb");
            assertEquals(urls[i], shadowOf(page).getLastLoadedUrl());
            view(web, "hand_web_close_iv").performClick();
            assertFalse(web.isShowing());
        }
        assertTrue(privacy.isShowing());
    }

    @Test
    public void agreeStoresConsentAndInitialises() throws Exception {
        StandInServer server = Host.server();
        int activations = server.recorded("api/sdk/active").size();
        Activity game = Host.game();
        Host.Result result = new Host.Result();
        Dialog privacy = showPrivacy(game, result);
        // No consent is stored before the click, so the "yes" read afterwards can only come from
        // agree.
        assertNull(game.getSharedPreferences("isPrivacy", 0).getString("isagreement", null));

        view(privacy, "tv_agree").performClick();
        assertFalse(privacy.isShowing());
        assertEquals("yes", game.getSharedPreferences("isPrivacy", 0).getString("isagreement", null));
        assertTrue(MultiSdkInterfaceImpl.getInstance().getMultiSdkInterface() instanceof MeltaVioSdk);
        Host.await(result::answered);
        assertEquals("初始化完成", result.successes.get(0).getString("gameInit"));
        // Agreeing adds exactly one activation, and the new entry at the old count carries appid
        // 1001.
        assertEquals(activations + 1, server.recorded("api/sdk/active").size());
        assertEquals("1001", server.recorded("api/sdk/active").get(activations).get("appid"));
    }

    @Test
    public void disagreeAsksAgainAndBackReturnsToConsent() {
        Activity game = Host.game();
        Host.Result result = new Host.Result();
        Dialog privacy = showPrivacy(game, result);
        view(privacy, "tv_cancel").performClick();
        Dialog affirm = ShadowDialog.getLatestDialog();
        assertTrue(affirm instanceof HandV3ExitAffirmDialog);
        assertTrue(affirm.isShowing());

        // Cancel on the confirm dialog goes back to consent; the following lines check that
        // nothing else happened, with no finish, no callback and no stored choice.
        view(affirm, "hand_v3_exit_cancel_bt").performClick();
        assertFalse(affirm.isShowing());
        assertTrue(privacy.isShowing());
        assertFalse(game.isFinishing());
        assertFalse(result.answered());
        assertNull(game.getSharedPreferences("isPrivacy", 0).getString("isagreement", null));
    }
}
