/* Stand-in for the Kuaiqian fused-pay SDK: records each payment request; nothing is paid and no answer
   comes back, as when the user leaves the payment unfinished. */
package com.kuaiqian.fusedpay.sdk;

import android.app.Activity;

import com.kuaiqian.fusedpay.entity.FusedPayRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FusedPayApiFactory {
    /** Every request passed to pay, in order. */
    public static final List<FusedPayRequest> REQUESTS = Collections.synchronizedList(new ArrayList<FusedPayRequest>());

    public interface PayApi {
        void pay(FusedPayRequest request);
    }

    public static PayApi createPayApi(Activity activity) {
        return new PayApi() {
            @Override
            public void pay(FusedPayRequest request) {
                REQUESTS.add(request);
            }
        };
    }
}
