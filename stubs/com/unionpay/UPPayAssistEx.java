/* Stand-in for the UnionPay payment plugin: nothing is paid, so every payment comes back to the activity's
   onActivityResult as "cancel" unless a test has set the next answer itself. */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {
    public static final int REQUEST_CODE = 10;
    /** The transaction number and mode of the last startPay call, so a run can see what was asked. */
    public static volatile String lastTn;
    public static volatile String lastMode;
    private static volatile String nextResult;

    /** Test only: the "pay_result" ("success", "fail" or "cancel") the next startPay hands back, once. */
    public static void setNextResult(String payResult) {
        nextResult = payResult;
    }

    public static void startPay(final Activity activity, String spId, String sysProvider, String tn, String mode) {
        lastTn = tn;
        lastMode = mode;
        String answer;
        synchronized (UPPayAssistEx.class) {
            answer = nextResult == null ? "cancel" : nextResult;
            nextResult = null;
        }
        final Intent data = new Intent();
        data.putExtra("pay_result", answer);
        // The plugin's answer arrives later on the main thread, as a real activity result would.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method onResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    onResult.setAccessible(true);
                    onResult.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
