/*
 * Builds Retrofit services on shared OkHttp clients and wires answers into observers. getService
 * uses either the default 15-second client or noUIPay's 30-second retrying variant and reuses one
 * Retrofit per base URL and client. applySchedulers then runs the call on the io scheduler, turns
 * an errCode other than SUCCESS into a ServerException, passes every error through ExceptionHandle
 * and delivers on the main thread. Clients and Retrofit instances are static, created lazily under
 * the class lock.
 */
package com.meltavio.sdk.v3.library.network;

import com.meltavio.mutisdk.library.utils.MultiLogUtil;
import com.meltavio.sdk.v3.library.network.base.NetworkApi;
import com.meltavio.sdk.v3.library.network.beans.BaseResponse;
import com.meltavio.sdk.v3.library.network.errorhandler.ExceptionHandle;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 服务的创建与请求线程调度。
 */
public class CommonNetworkApi {
    private static final String TAG = "okhttp";
    // 服务端应答成功的 errCode
    private static final int SUCCESS = 1;

    /**
     * volatile lets the double-checked lock in getInstance see a fully built instance from any
     * thread.
     */
    private static volatile CommonNetworkApi sInstance;
    private static OkHttpClient sOkHttpClient;
    private static OkHttpClient sNoUIPayClient;
    /**
     * Keyed by base URL plus client identity and guarded by getRetrofit's class lock; entries are
     * never removed.
     */
    private static final HashMap<String, Retrofit> sRetrofitMap = new HashMap<>();

    private CommonNetworkApi() {

    }

    public static CommonNetworkApi getInstance() {
        if (sInstance == null) {
            synchronized (CommonNetworkApi.class) {
                if (sInstance == null) {
                    sInstance = new CommonNetworkApi();
                }
            }
        }
        return sInstance;
    }

    /**
     * Each call creates a new service proxy; only the Retrofit behind it is cached.
     */
    public static <T> T getService(Class<T> service) {
        return getRetrofit(getOkHttpClient()).create(service);
    }

    public static <T> T getService(Class<T> service, OkHttpClient client) {
        return getRetrofit(client).create(service);
    }

    /**
     * 支付界面关闭后查询订单用的客户端：超时更长，连接失败重试。
     */
    public OkHttpClient noUIPay() {
        // Locks the class object, the same monitor the static synchronized getOkHttpClient uses,
        // so the nested call below re-enters the lock instead of blocking.
        synchronized (CommonNetworkApi.class) {
            if (sNoUIPayClient == null) {
                // newBuilder shares the base client's connection pool and logging interceptor;
                // only the timeouts and retry setting differ.
                sNoUIPayClient = getOkHttpClient().newBuilder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .writeTimeout(30, TimeUnit.SECONDS)
                        .retryOnConnectionFailure(true)
                        .build();
            }
            return sNoUIPayClient;
        }
    }

    /**
     * 在 io 线程请求、主线程回调；errCode 不为 1 的应答转为 ExceptionHandle.ServerException，
     * 其它异常经 ExceptionHandle 处理后交给 observer.onFailure。observer 在此即已订阅。
     */
    @SuppressWarnings("unchecked")
    public <T> ObservableTransformer<BaseResponse<T>, BaseResponse<T>> applySchedulers(final Observer<? extends BaseResponse<T>> observer) {
        return new ObservableTransformer<BaseResponse<T>, BaseResponse<T>>() {
            @Override
            public ObservableSource<BaseResponse<T>> apply(Observable<BaseResponse<T>> upstream) {
                // Order matters: map throws ServerException before onErrorResumeNext, so server
                // errors go through handleException unchanged, and observeOn comes last so both
                // answers and errors arrive on the main thread.
                Observable<BaseResponse<T>> observable = upstream
                        .subscribeOn(Schedulers.io())
                        .map(new Function<BaseResponse<T>, BaseResponse<T>>() {
                            @Override
                            public BaseResponse<T> apply(BaseResponse<T> response) throws Exception {
                                // Example: an answer with errCode 0 and msg "x" becomes
                                // ServerException(0, "x") and reaches onFailure, never onSuccess.
                                if (response.errCode != SUCCESS) {
                                    throw new ExceptionHandle.ServerException(response.errCode, response.msg);
                                }
                                return response;
                            }
                        })
                        .onErrorResumeNext(new Function<Throwable, ObservableSource<BaseResponse<T>>>() {
                            @Override
                            public ObservableSource<BaseResponse<T>> apply(Throwable throwable) throws Exception {
                                // Every failure, network, HTTP, parse or server, leaves here as a
                                // ServerException or ResponseThrowable.
                                return Observable.error(ExceptionHandle.handleException(throwable));
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread());
                // Subscribing here starts the request at once; a cold upstream, as Retrofit's are,
                // would run the request again for anyone who subscribes to the returned
                // observable.
                observable.subscribe((Observer<BaseResponse<T>>) observer);
                return observable;
            }
        };
    }

    private static synchronized OkHttpClient getOkHttpClient() {
        if (sOkHttpClient == null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    MultiLogUtil.i(TAG, message);
                }
            });
            // The level is fixed when the client is first built: BODY in debug mode, BASIC
            // otherwise; a later NetworkApi.init does not change it.
            logging.setLevel(NetworkApi.isDebug() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.BASIC);
            sOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .addInterceptor(logging)
                    .build();
        }
        return sOkHttpClient;
    }

    private static synchronized Retrofit getRetrofit(OkHttpClient client) {
        String baseUrl = NetworkApi.getBaseUrl();
        // identityHashCode tells the default and noUIPay clients apart; a changed base URL yields
        // a new key and therefore a new Retrofit.
        String key = baseUrl + "#" + System.identityHashCode(client);
        Retrofit retrofit = sRetrofitMap.get(key);
        if (retrofit == null) {
            // Gson turns the answer JSON into BaseResponse types, and the RxJava2 adapter lets
            // service methods return Observables.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            sRetrofitMap.put(key, retrofit);
        }
        return retrofit;
    }
}
