/*
 * handleException tests the error against a fixed order and the first match wins: already
 * converted, HttpException, JSON parse errors, socket timeout, connect or unknown-host failures,
 * and finally UNKNOWN. The two nested exception types carry an int code and a message;
 * BaseObserver subscribers receive them in onFailure.
 */
package com.meltavio.sdk.v3.library.network.errorhandler;

import com.google.gson.JsonParseException;
import com.google.gson.stream.MalformedJsonException;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * 把请求中的异常统一成带错误码的异常：服务端的错误应答为 ServerException(errCode, msg)，
 * 网络、HTTP 与解析错误为 ResponseThrowable。
 */
public class ExceptionHandle {
    /**
     * Local codes 1000 to 1004 used by ResponseThrowable; ServerException instead carries the
     * errCode the server sent.
     */
    public static final int UNKNOWN = 1000;
    public static final int PARSE_ERROR = 1001;
    public static final int NETWORK_ERROR = 1002;
    public static final int HTTP_ERROR = 1003;
    public static final int TIMEOUT_ERROR = 1004;

    public static Throwable handleException(Throwable e) {
        // Already converted exceptions pass through as they are, so converting twice never wraps
        // twice.
        if (e instanceof ServerException || e instanceof ResponseThrowable) {
            return e;
        }
        if (e instanceof HttpException) {
            // e.g. an HTTP 404 answer becomes code 1003 with the message 网络错误(404).
            return new ResponseThrowable(e, HTTP_ERROR, "网络错误(" + ((HttpException) e).code() + ")");
        }
        if (e instanceof JsonParseException || e instanceof MalformedJsonException) {
            return new ResponseThrowable(e, PARSE_ERROR, "解析错误");
        }
        if (e instanceof SocketTimeoutException) {
            return new ResponseThrowable(e, TIMEOUT_ERROR, "连接超时，请稍后再试");
        }
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new ResponseThrowable(e, NETWORK_ERROR, "网络连接失败，请检查网络");
        }
        // Anything unmatched, including a NullPointerException thrown while handling the answer,
        // ends up as code 1000.
        return new ResponseThrowable(e, UNKNOWN, "未知错误");
    }

    /**
     * Checked exception that keeps the original error as its cause, so its stack trace shows the
     * underlying failure.
     */
    public static class ResponseThrowable extends Exception {
        public int code;
        public String message;

        public ResponseThrowable(Throwable cause, int code, String message) {
            super(message, cause);
            this.code = code;
            this.message = message;
        }
    }

    /**
     * 服务端应答 errCode 不为成功时抛出，message 为服务端的 msg。
     */
    public static class ServerException extends RuntimeException {
        public int code;
        public String message;

        public ServerException(int code, String message) {
            super(message);
            this.code = code;
            this.message = message;
        }
    }
}
