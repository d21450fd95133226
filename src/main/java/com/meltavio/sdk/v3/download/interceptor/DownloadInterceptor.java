/*
 * An OkHttp interceptor that forwards the request unchanged and swaps the response body for one
 * whose source counts bytes as the caller reads them. Progress comes from the running byte total
 * divided by contentLength, and the listener hears only when the whole percentage changes, so a
 * large download produces at most 101 calls rather than one per read.
 */
package com.meltavio.sdk.v3.download.interceptor;

import com.meltavio.sdk.v3.download.HandV3DownloadUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 包装下载应答体，读取时按已读字节数向 listener 报告下载进度(0-100)。
 */
public class DownloadInterceptor implements Interceptor {
    private final HandV3DownloadUtils.UpdateListener mListener;

    public DownloadInterceptor(HandV3DownloadUtils.UpdateListener listener) {
        this.mListener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Nothing is reported here; progress fires only while the wrapped body is read, so a body
        // that is never read reports nothing.
        Response response = chain.proceed(chain.request());
        return response.newBuilder()
                .body(new ProgressResponseBody(response.body(), mListener))
                .build();
    }

    private static class ProgressResponseBody extends ResponseBody {
        private final ResponseBody mBody;
        private final HandV3DownloadUtils.UpdateListener mListener;
        private BufferedSource mSource;

        ProgressResponseBody(ResponseBody body, HandV3DownloadUtils.UpdateListener listener) {
            this.mBody = body;
            this.mListener = listener;
        }

        @Override
        public MediaType contentType() {
            return mBody.contentType();
        }

        @Override
        public long contentLength() {
            return mBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Built once and then reused, so every source() call returns the same buffered stream
            // and the same byte counters.
            if (mSource == null) {
                mSource = Okio.buffer(progressSource(mBody.source()));
            }
            return mSource;
        }

        private Source progressSource(Source source) {
            return new ForwardingSource(source) {
                // Counters belong to this one source; lastProgress starts at -1 so the first read
                // with a known length always reports, even when the value is 0.
                long totalRead = 0L;
                int lastProgress = -1;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    // read is -1 at end of stream; that is not added to the total, but the
                    // progress check below still runs.
                    long read = super.read(sink, byteCount);
                    // contentLength() is -1 when the server sends no length; then the check below
                    // skips and no progress is ever reported.
                    long length = contentLength();
                    if (read != -1) {
                        totalRead += read;
                    }
                    if (length > 0) {
                        // Multiplying before dividing keeps integer precision: 512 of 2048 bytes
                        // gives 51200 / 2048 = 25. If more bytes arrive than the declared length
                        // the value can exceed 100.
                        int progress = (int) (totalRead * 100 / length);
                        if (progress != lastProgress) {
                            lastProgress = progress;
                            // Called on whatever thread reads the body, not necessarily the main
                            // thread.
                            mListener.onProgress(progress);
                        }
                    }
                    return read;
                }
            };
        }
    }
}
