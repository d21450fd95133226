/*
 * Runs the minor play-time limit after login. query asks the server for the remaining seconds and
 * real-name data, builds a HealthBody from them and reports success or failure to the caller. For
 * a real-name minor with time left, it starts a timer. Once a minute the timer lowers the shared
 * mRemainSecond count, reports it with reqType 1 and takes the server's reply as the new count.
 * checkTimeUp stops that timer and shows the exit dialog once the count reaches zero. mTimer holds
 * the one running timer; query disposes it first, so each new query drops the old timer before
 * deciding whether to start another.
 */
package com.meltavio.sdk.v3.login.health;

import android.app.Activity;
import android.util.Log;

import com.meltavio.sdk.v3.api.CommonApi;
import com.meltavio.sdk.v3.base.ICallback;
import com.meltavio.sdk.v3.bean.login.HealthBody;
import com.meltavio.sdk.v3.bean.result.ResultRemainPlayTimeBody;
import com.meltavio.sdk.v3.library.network.CommonNetworkApi;
import com.meltavio.sdk.v3.library.network.beans.BaseResponse;
import com.meltavio.sdk.v3.library.network.observer.BaseObserver;
import com.meltavio.sdk.v3.realname.view.RealNameHealthDialog;
import com.meltavio.sdk.v3.utils.RequestMapUtils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 防沉迷：登录后查询剩余游戏时间与实名状态。status 1 已实名成年，0 已实名未成年，-1 未实名。
 * 未成年人有剩余时间时每分钟上报一次，时间用完弹出健康提示；没有剩余时间时直接弹出且不回调成功。
 */
public class HealthCenter {
    private static final String TAG = "====HealthCenter";
    // 查询(reqType 0)与定时上报(reqType 1)
    private static final int REQ_QUERY = 0;
    private static final int REQ_REPORT = 1;
    private static final long REPORT_SECONDS = 60;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built instance.
     */
    private static volatile HealthCenter mInstance;
    /**
     * Non-null only while reporting runs; checkTimeUp treats null as stopped, so a report reply
     * that arrives after timerCancel shows no dialog.
     */
    private Disposable mTimer;
    /**
     * Seconds left for the minor, lowered locally each tick and replaced by every successful
     * report reply.
     */
    private long mRemainSecond;

    private HealthCenter() {
    }

    public static HealthCenter getInstance() {
        if (mInstance == null) {
            synchronized (HealthCenter.class) {
                if (mInstance == null) {
                    mInstance = new HealthCenter();
                }
            }
        }
        return mInstance;
    }

    public void query(final Activity activity, final ICallback<HealthBody> callback) {
        // startTimer overwrites mTimer without disposing it, so cancelling here keeps repeated
        // queries from leaving two timers reporting at once.
        timerCancel();
        CommonNetworkApi.getService(CommonApi.class)
                .reportRemainPlayTime(RequestMapUtils.getInstance().remainPlayTime(0L, REQ_QUERY))
                .compose(CommonNetworkApi.getInstance().applySchedulers(new BaseObserver<BaseResponse<ResultRemainPlayTimeBody>>() {
                    @Override
                    public void onSuccess(BaseResponse<ResultRemainPlayTimeBody> response) {
                        ResultRemainPlayTimeBody data = response.data;
                        Log.e(TAG, "query onSuccess: " + data);
                        HealthBody body = new HealthBody();
                        body.second = data.getRemainPlayTime();
                        body.gender = data.getGender();
                        body.age = data.getAge();
                        // Anyone not real-named gets -1 whatever the age; real-named with age 18
                        // or more gets 1; otherwise 0. Example: real-named, age 17, 0 seconds left
                        // gives the time-up dialog and fail, and success is never called.
                        if (data.getIsRealName() != 1) {
                            body.status = -1;
                        } else if (data.getAge() >= 18) {
                            body.status = 1;
                        } else {
                            body.status = 0;
                            if (data.getRemainPlayTime() <= 0) {
                                // Passing the non-positive remaining time makes the dialog show
                                // its time-up text and exit button.
                                new RealNameHealthDialog(activity, true, false, data.getRemainPlayTime()).show();
                                callback.fail("未成年人当前时段不可游戏");
                                return;
                            }
                            // Only real-named minors with time left reach here, so adults and
                            // unverified users never start reporting.
                            startTimer(activity, data.getRemainPlayTime());
                        }
                        callback.success(body);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Log.e(TAG, "query onFailure: " + e.getMessage());
                        callback.fail(e.getMessage());
                    }
                }));
    }

    /**
     * 每分钟扣减并上报剩余时间，以服务端返回的剩余时间为准；用完时弹出健康提示
     */
    private void startTimer(final Activity activity, long remainSecond) {
        mRemainSecond = remainSecond;
        // The first tick comes 60 seconds after the start, then every 60 seconds; ticks are moved
        // to the main thread, where the dialog may be shown.
        mTimer = Observable.interval(REPORT_SECONDS, REPORT_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Clamped at zero, e.g. 150 becomes 90, then 30, then max(0, -30) = 0, so
                        // a negative count is never reported.
                        mRemainSecond = Math.max(0, mRemainSecond - REPORT_SECONDS);
                        report(activity);
                    }
                });
    }

    private void report(final Activity activity) {
        CommonNetworkApi.getService(CommonApi.class)
                .reportRemainPlayTime(RequestMapUtils.getInstance().remainPlayTime(mRemainSecond, REQ_REPORT))
                .compose(CommonNetworkApi.getInstance().applySchedulers(new BaseObserver<BaseResponse<ResultRemainPlayTimeBody>>() {
                    @Override
                    public void onSuccess(BaseResponse<ResultRemainPlayTimeBody> response) {
                        // The server figure wins over the local count; e.g. local 90 and a reply
                        // of 85 make the next tick report 25.
                        mRemainSecond = response.data.getRemainPlayTime();
                        checkTimeUp(activity);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Log.e(TAG, "report onFailure: " + e.getMessage());
                        // On failure the local count stands, so time still runs out when reports
                        // keep failing.
                        checkTimeUp(activity);
                    }
                }));
    }

    private void checkTimeUp(Activity activity) {
        // The null check makes late replies a no-op once the timer has been cancelled.
        if (mTimer != null && mRemainSecond <= 0) {
            timerCancel();
            // The timer is cancelled even when the activity is finishing; only the dialog is
            // skipped.
            if (!activity.isFinishing()) {
                new RealNameHealthDialog(activity, true, false, 0L).show();
            }
        }
    }

    public void timerCancel() {
        if (mTimer != null && !mTimer.isDisposed()) {
            mTimer.dispose();
        }
        // Cleared so that later checkTimeUp calls see the timer as stopped.
        mTimer = null;
    }
}
