/*
 * Acts as a game's main screen hosting the SDK. onCreate builds pay and exit buttons, then hands
 * consent and init to SdkPrivacy along with an init answer that chains login and the role report.
 * Each Answer prints the SDK's result and runs its then() step on success only. So init leads to
 * gameLogin, login stores userId and submits the role, and exit finishes the activity. Every
 * lifecycle callback calls super first and then the matching MultiSdkHandler method.
 */
package com.meltavio.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.meltavio.mutisdk.library.game.MultiSdkHandler;
import com.meltavio.mutisdk.library.game.SdkPrivacy;
import com.meltavio.mutisdk.library.game.SdkResultCallBack;

import java.util.HashMap;

/**
 * A game's main screen as a host of the SDK: privacy consent (which initialises the SDK), login once
 * init succeeds, the role report after login, a pay button and an exit button. Every lifecycle call
 * goes on to MultiSdkHandler.
 */
public class GameActivity extends Activity {
    /**
     * Passed to SdkPrivacy on both the consent path and the direct init path.
     */
    static final String APP_ID = "1001";
    static final String APP_KEY = "meltavio_demo_key";

    private final MultiSdkHandler sdk = MultiSdkHandler.getInstance();
    Button payButton;
    Button exitButton;
    /**
     * Set from the "userid" of the login result; it stays null until login succeeds, and the
     * launcher waits on it.
     */
    String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout screen = new LinearLayout(this);
        payButton = button(screen, "充值 6 元");
        // The pay answer overrides nothing, so a pay result is only printed.
        payButton.setOnClickListener(v -> sdk.gamePay(this, "gold_60", "60 金币", 6.0, "GAME-ORDER-0001",
                "s1", "剑客", 0, 0, new Answer("pay")));
        exitButton = button(screen, "退出游戏");
        // Only a successful exit answer finishes the activity; a failure leaves the game running.
        exitButton.setOnClickListener(v -> sdk.showExitDialog(this, new Answer("exit") {
            @Override
            void then(Bundle bundle) {
                finish();
            }
        }));
        setContentView(screen);

        // The consent dialog runs the SDK's init once the player agrees; a later start with consent
        // already given runs the same init at once.
        Answer init = new Answer("init") {
            @Override
            void then(Bundle bundle) {
                // Login is requested only after init succeeds, with screen type 0.
                sdk.gameLogin(GameActivity.this, 0, new Answer("login") {
                    @Override
                    void then(Bundle player) {
                        userId = player.getString("userid");
                        submitRole();
                    }
                });
            }
        };
        // The saved flag must equal "yes". A missing flag reads as "", so a first launch shows the
        // consent dialog.
        if ("yes".equals(getSharedPreferences("isPrivacy", MODE_PRIVATE).getString("isagreement", ""))) {
            SdkPrivacy.getInstance().sdkCreate(this, APP_ID, APP_KEY, init);
        } else {
            SdkPrivacy.getInstance().showPrivact(this, APP_ID, APP_KEY, init);
        }
    }

    private void submitRole() {
        HashMap<String, Object> role = new HashMap<>();
        // Builds the role id from the login userid; for example, userid "42" gives "r-42".
        role.put("roleid", "r-" + userId);
        role.put("rolename", "剑客");
        role.put("rolelevel", "1");
        role.put("zoneid", "s1");
        role.put("zonename", "一区");
        sdk.submitRoleInfo(role);
    }

    private Button button(LinearLayout screen, String text) {
        Button button = new Button(this);
        button.setText(text);
        screen.addView(button);
        return button;
    }

    @Override
    protected void onStart() {
        super.onStart();
        sdk.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdk.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdk.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdk.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdk.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sdk.onDestroy(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdk.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sdk.onNewIntent(this, intent);
    }

    /** Prints what the SDK answers, then does the game's next step on success. */
    static class Answer implements SdkResultCallBack {
        private final String call;

        Answer(String call) {
            this.call = call;
        }

        /**
         * The default step does nothing; the exit, init and login answers override it.
         */
        void then(Bundle bundle) {
        }

        @Override
        public void onSuccess(Bundle bundle) {
            // Joins the bundle as key=value pairs separated by ", ", for example {userid=42,
            // token=abc}.
            StringBuilder values = new StringBuilder();
            for (String key : bundle.keySet()) {
                values.append(values.length() == 0 ? "" : ", ").append(key).append('=').append(bundle.get(key));
            }
            System.out.println("[callback] " + call + " onSuccess {" + values + "}");
            then(bundle);
        }

        @Override
        public void onFailture(int code, String errStr) {
            // A failure is only printed. then() does not run, so the chain from init to login to
            // role report stops here.
            System.out.println("[callback] " + call + " onFailture " + code + " " + errStr);
        }
    }
}
