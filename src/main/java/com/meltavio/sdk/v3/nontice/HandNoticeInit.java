/*
 * Fetches the notice settings, then runs at most two dialogs in turn: a welfare web page
 * (HandV3NoticeDialog) when the activity flag is 1, then a coupon page (HandV3CouponsDialog) when
 * the coupon flag is 1. Each dialog is skipped when its own stored date equals today's value from
 * AppUtil.getThisDataTime; the first uses getDataTime and the second getCouponData. The coupon
 * step starts only after the first dialog is closed. The caller's onSuccess fires when the last
 * step is done or skipped, or straight away with an empty string when the request fails.
 */
package com.meltavio.sdk.v3.nontice;

import android.app.Activity;

import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.v3.api.CommonApi;
import com.meltavio.sdk.v3.bean.result.ResultNoticeParamsBody;
import com.meltavio.sdk.v3.library.network.CommonNetworkApi;
import com.meltavio.sdk.v3.library.network.beans.BaseResponse;
import com.meltavio.sdk.v3.library.network.observer.BaseObserver;
import com.meltavio.sdk.v3.result.ICallBack;
import com.meltavio.sdk.v3.utils.RequestMapUtils;
import io.reactivex.Observable;

import java.util.HashMap;

public class HandNoticeInit {
    private static final String TAG = "======";
    /**
     * Server flag values that mean "on"; any other value is treated as off.
     */
    private static final int ISACT = 1;
    private static final int ISCOUPON = 1;

    /**
     * Returns at once; the dialogs and the callback follow when the request completes.
     */
    public static void init(final Activity activity, final ICallBack<String> noticeCallBack) {
        HashMap<String, String> params = RequestMapUtils.getInstance().queryNotice();
        //获取公告信息
        Observable<BaseResponse<ResultNoticeParamsBody>> observable = CommonNetworkApi.getService(CommonApi.class)
                .getNotices(params);
        observable.compose(CommonNetworkApi.getInstance().applySchedulers(new BaseObserver<BaseResponse<ResultNoticeParamsBody>>() {
            @Override
            public void onSuccess(final BaseResponse<ResultNoticeParamsBody> resultActiveBodyBaseResponse) {
                MultiLogUtil.e(TAG, "HandNoticeInit onSuccess: " + resultActiveBodyBaseResponse.data.toString());
                // Read before branching and kept final, so every branch, including the dialog
                // listener below, can pass it on to the coupon step.
                final int serverCoupon = resultActiveBodyBaseResponse.data.getIsCoupons();
                if (resultActiveBodyBaseResponse.data.getIsAct() == ISACT) {
                    int cacheTime = AppUtil.getDataTime(activity);
                    int newTime = AppUtil.getThisDataTime();
                    MultiLogUtil.e("====", "判断是否要提示cacheTime: " + cacheTime + "\n " + newTime);
                    // For example, a stored value equal to today's skips this dialog and goes
                    // straight to showCouponsOrFinish in the else branch.
                    if (cacheTime != newTime) {
                        HandV3NoticeDialog mHandDialog = new HandV3NoticeDialog(activity);
                        mHandDialog.show();
                        // Set after show() because the listener finds the checkbox and close icon,
                        // which exist only once onCreate has run. Closing the dialog moves on to
                        // the coupon step.
                        mHandDialog.setListener(new ICallBack<String>() {

                            @Override
                            public void onSuccess(int type, String s) {
                                showCouponsOrFinish(activity, serverCoupon, noticeCallBack);
                            }

                            @Override
                            public void onFail(int type, String failMsg) {

                            }
                        });
                    } else {
                        showCouponsOrFinish(activity, serverCoupon, noticeCallBack);
                    }
                } else {
                    showCouponsOrFinish(activity, serverCoupon, noticeCallBack);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                MultiLogUtil.e(TAG, "HandNoticeInit: " + e.getMessage());
                // A failed request skips both dialogs but still lets the caller continue.
                noticeCallBack.onSuccess(0, "");
            }
        }));

    }

    /**
     * Ends the chain: a coupon flag of 1 hands over to showCoupons, and anything else answers the
     * caller directly.
     */
    private static void showCouponsOrFinish(Activity activity, int isCoupons, final ICallBack<String> callBack) {
        if (isCoupons == ISCOUPON) {
            showCoupons(activity, isCoupons, callBack);
        } else {
            callBack.onSuccess(0, "");
        }
    }


    /**
     * For an isCoupons value other than 1 this returns without calling callBack, so a direct
     * caller gets an answer only when it passes 1.
     */
    public static void showCoupons(Activity activity, int isCoupons, final ICallBack<String> callBack) {
        if (isCoupons == ISCOUPON) {
            // The coupon date is kept apart from the notice date, so ticking the box in one dialog
            // does not suppress the other.
            int cacheData = AppUtil.getCouponData(activity);
            int newData = AppUtil.getThisDataTime();
            MultiLogUtil.e("====", "判断是否要提示cacheCouponData: " + cacheData + "\n " + newData);
            if (cacheData != newData) {
                HandV3CouponsDialog mHandDialog = new HandV3CouponsDialog(activity);
                mHandDialog.show();
                mHandDialog.setListener(new ICallBack<String>() {
                    @Override
                    public void onSuccess(int type, String s) {
                        callBack.onSuccess(0, "");
                    }

                    @Override
                    public void onFail(int type, String failMsg) {

                    }
                });
            } else {
                // coupons already dismissed today, continue the flow
                callBack.onSuccess(0, "");
            }
        }
    }
}
