/*
 * Downloads a file through a fresh Retrofit/OkHttp client per call and writes the body into the
 * app's external "update" directory, reporting to an UpdateListener. It can also rebuild an APK by
 * applying a binary patch to the installed APK through the native patch method, then launch the
 * system installer. init must supply a Context before byte2File or installApk run, since both use
 * mContext. bsDiff reads paths from GameApplication's context instead.
 */
package com.meltavio.sdk.v3.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.meltavio.sdk.library.app.GameApplication;
import com.meltavio.sdk.v3.api.CommonApi;
import com.meltavio.sdk.v3.download.interceptor.DownloadInterceptor;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class HandV3DownloadUtils {
    private static HandV3DownloadUtils mInstance;
    private Context mContext;
    private static final String TAG = "======";

    private HandV3DownloadUtils() {

    }

    /**
     * Returns the lazily created shared instance; callers still need init before downloading or
     * installing.
     */
    public static HandV3DownloadUtils getInstance() {
        if (mInstance == null) {
            synchronized (HandV3DownloadUtils.class) {
                mInstance = new HandV3DownloadUtils();
            }
        }
        return mInstance;
    }

    public void init(Context context) {
        mContext = context;
    }

    public void download(String downUrl, final UpdateListener listener) {
        String array[] = downUrl.split("/");
        final String fileName = array[array.length - 1];
        // HttpUrl.parse returns null for an unparsable URL, and the isHttps call below then
        // throws.
        HttpUrl url = HttpUrl.parse(downUrl);
        String baseUrl;
        if (url.isHttps()) {
            // Retrofit needs a base URL ending in '/', so it is rebuilt from scheme, host and port
            // only; the path is passed separately to download.
            if (url.port() == 0) {
                baseUrl = "https://" + url.host() + "/";
            } else {
                baseUrl = "https://" + url.host() + ":" + url.port() + "/";
            }
        } else {
            if (url.port() == 0) {
                baseUrl = "http://" + url.host() + "/";
            } else {
                baseUrl = "http://" + url.host() + ":" + url.port() + "/";
            }
        }
        Log.e(TAG, "download:baseUrl  " + baseUrl);
        // DownloadInterceptor receives the listener and runs before the logging interceptor. Read,
        // connect and write timeouts are each 30 seconds.
        OkHttpClient client = new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .addInterceptor(new DownloadInterceptor(listener))
                .addInterceptor(new HttpLoggingInterceptor()).
                        readTimeout(30, TimeUnit.SECONDS).connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        // Only encodedPath is sent, so any query string in downUrl is not part of the request.
        retrofit.create(CommonApi.class)
                .download(url.encodedPath())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.e(TAG, "onSubscribe: ");
                    }

                    @Override
                    public void onNext(final ResponseBody value) {
                        Log.e(TAG, "onNext: ");

                        byte2File(fileName, value, listener);


                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError: " + e.getMessage());
                        // Network and HTTP failures arrive here with a "下载失败:" prefix. Write
                        // failures are reported from byte2File without it.
                        listener.onFail("下载失败:" + e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        Log.e(TAG, "onComplete: ");
                    }
                });
    }

    private void  byte2File(String fileName,ResponseBody value, UpdateListener listener) {

        // A file of the same name is truncated and overwritten. getExternalFilesDir returns null
        // when external storage is unavailable, which makes this line throw.
        File file = new File(mContext.getExternalFilesDir("update").getAbsolutePath() + File.separator + fileName);

        BufferedSource source = value.source();

        // writeAll drains the whole body into the file. The sink closes via try-with-resources,
        // and finally closes the body whether or not writing succeeded.
        try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
            sink.writeAll(source);
            sink.flush();
            Log.e(TAG, "btye2File: 完成");
            listener.onFinish(file.getAbsolutePath());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            listener.onFail(e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            listener.onFail(e.getMessage());
        } finally {
            value.close();
        }
    }


    /**
     * Applies the patch to the currently installed APK (sourceDir) to produce update.apk, and
     * installs only when patch returns 0. Any other result is only logged, and no listener is
     * notified.
     */
    public void bsDiff(String patchPath) {
        File newFile = new File(GameApplication.getContext().getExternalFilesDir("update"), "update.apk");
        File patchFile = new File(patchPath);
        Log.e(TAG, "bsDiff: " + GameApplication.getContext().getApplicationInfo().sourceDir + ",new：" + newFile.getAbsolutePath() + ",patch:" + patchFile.getAbsolutePath());
        int result = patch(GameApplication.getContext().getApplicationInfo().sourceDir, newFile.getAbsolutePath(), patchFile.getAbsolutePath());
        if (result == 0) {
            installApk(newFile.getAbsolutePath());
        } else {
            Log.e(TAG, "bsDiff: 合并失败");
        }
    }

    public void installApk(String apkPath) {
        Log.e(TAG, "installApk: " + apkPath);
        Intent i = new Intent(Intent.ACTION_VIEW);
        File apkFile = new File(apkPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判读版本是否在7.0以上
            //参数2:清单文件中provider节点里面的authorities ; 参数3:共享的文件
            i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri apkUri = FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", apkFile);
            i.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            i.setDataAndType(Uri.fromFile(apkFile),
                    "application/vnd.android.package-archive");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(i);
        Log.e(TAG, "installApk: finish");
    }

    /**
     * onFinish gets the absolute path of the written file, and onFail gets an error message.
     */
    public interface UpdateListener {
        void onFinish(String filePath);

        void onProgress(int progress);

        void onFail(String msg);
    }


    /**
     * Implemented in native code; bsDiff treats a return of 0 as success.
     */
    public static native int patch(String oldApk, String newApk, String patch);
}
