/* Stand-in for the Reyun tracking SDK: keeps its settings and the events reported so a run can see them. */
package com.reyun.tracking.sdk;

import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Tracking {
    /** Every event reported, in order, as "name {params}". */
    public static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<String>());
    public static volatile String preInitChannel;
    public static volatile InitParameters parameters;
    public static volatile String accountId;

    public static void preInit(Context context, String channelId) {
        preInitChannel = channelId;
    }

    public static void initWithKeyAndChannelId(Application application, InitParameters params) {
        parameters = params;
    }

    public static void setRegisterWithAccountID(String id) {
        accountId = id;
        EVENTS.add("register {account=" + id + "}");
    }

    public static void setLoginSuccessBusiness(String id) {
        accountId = id;
        EVENTS.add("login {account=" + id + "}");
    }

    public static void setPayment(String transactionId, String paymentType, String currencyType, float currencyAmount) {
        EVENTS.add("payment {order=" + transactionId + ", type=" + paymentType + ", currency=" + currencyType
                + ", amount=" + currencyAmount + "}");
    }

    public static void exitSdk() {
        EVENTS.add("exit");
    }
}
