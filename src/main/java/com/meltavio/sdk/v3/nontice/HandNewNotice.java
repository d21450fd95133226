/*
 * Requests the image notice for this app, stores its content (an image URL) in
 * HandV3AppConfig.Notice_Content and reports it to the caller at once, whether or not a dialog
 * follows. When the URL is non-empty, Glide preloads it. If the date stored through AppUtil
 * differs from today's value, an HandV3NewNoticeDialog is scheduled three seconds later on the
 * main thread, and today's value is stored right away. A failed request also reports onSuccess,
 * with an empty string, so this method never calls onFail.
 */
package com.meltavio.sdk.v3.nontice;

import android.app.Activity;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.library.utils.AppUtil;
import com.meltavio.sdk.v3.api.CommonApi;
import com.meltavio.sdk.v3.base.BaseLogApiResponse;
import com.meltavio.sdk.v3.bean.result.ResultNoticeAppIdParamsBody;
import com.meltavio.sdk.v3.config.HandV3AppConfig;
import com.meltavio.sdk.v3.library.network.CommonNetworkApi;
import com.meltavio.sdk.v3.library.network.observer.BaseObserver;
import com.meltavio.sdk.v3.result.ICallBack;
import com.meltavio.sdk.v3.utils.RequestMapUtils;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class HandNewNotice {
    private static final String TAG = "======";

    /**
     * Fetches the image notice and reports onSuccess with its image URL; on request failure it
     * still reports onSuccess, with an empty string, so the caller's flow continues. The dialog is
     * shown at most once per stored date.
     */
    public static void initNotice(final Activity activity, final ICallBack<String> noticeCallBack) {
        Observable<BaseLogApiResponse<ResultNoticeAppIdParamsBody>> observable = CommonNetworkApi.getService(CommonApi.class)
                .findByAppId(RequestMapUtils.getInstance().newQueryNotice());
        observable.compose(CommonNetworkApi.getInstance().applySchedulers(new BaseObserver<BaseLogApiResponse<ResultNoticeAppIdParamsBody>>() {
            @Override
            public void onSuccess(final BaseLogApiResponse<ResultNoticeAppIdParamsBody> result) {
                MultiLogUtil.e(TAG, "HandNewNotice onSuccess: " + result.errCode);
                // The dialog reads this static field in its onCreate, so it has to be set before
                // the dialog is shown.
                HandV3AppConfig.Notice_Content = result.data.getContent();
                // The caller is answered before the date check and the delayed dialog, so its flow
                // never waits for the notice.
                noticeCallBack.onSuccess(0, HandV3AppConfig.Notice_Content);
                // An empty URL means there is no image to show, so nothing is preloaded or
                // scheduled.
                if (TextUtils.isEmpty(HandV3AppConfig.Notice_Content)) {
                    return;
                }
                // Loading the same URL now lets the dialog's Glide load three seconds later be
                // served from Glide's cache.
                Glide.with(activity).load(HandV3AppConfig.Notice_Content).preload();
                int cacheTime = AppUtil.getDataTime(activity);
                int newTime = AppUtil.getThisDataTime();
                MultiLogUtil.e("====", "日期: " + cacheTime + "== " + newTime);
                // Equal values mean the notice was already handled today. For example, a stored
                // value equal to today's returns here without a dialog, and any other stored value
                // schedules one.
                if (cacheTime != newTime) {
                    Observable.timer(3, TimeUnit.SECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) throws Exception {
                                    // a game screen left in the meantime gets no dialog
                                    if (activity.isFinishing() || activity.isDestroyed()) {
                                        return;
                                    }
                                    // show() runs onCreate, which finds the image view;
                                    // setListener attaches to that view, so it must come after
                                    // show().
                                    HandV3NewNoticeDialog mHandDialog = new HandV3NewNoticeDialog(activity);
                                    mHandDialog.show();
                                    mHandDialog.setListener(new ICallBack<String>() {
                                        @Override
                                        public void onSuccess(int type, String s) {
                                        }

                                        @Override
                                        public void onFail(int type, String failMsg) {

                                        }
                                    });
                                }
                            });

                    // The date is stored when the dialog is scheduled, not when it appears. If the
                    // activity finishes during the three seconds, the notice still counts as
                    // handled for today.
                    AppUtil.setDataTime(activity, AppUtil.getThisDataTime());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                MultiLogUtil.e(TAG, "HandNewNotice: " + e.getMessage());
                // The failure is only logged, and the caller continues as if there were no notice.
                noticeCallBack.onSuccess(0, "");
            }
        }));

    }
}
