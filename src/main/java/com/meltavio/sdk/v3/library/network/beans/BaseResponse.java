/*
 * Generic envelope parsed from each answer; its public fields are read directly, and toString
 * prints all three for logging.
 */
package com.meltavio.sdk.v3.library.network.beans;

/**
 * 服务端统一应答：errCode 为 1 表示成功，msg 为提示，data 为业务数据。
 */
public class BaseResponse<T> {
    public int errCode;
    public String msg;
    public T data;

    @Override
    public String toString() {
        return "BaseResponse{errCode=" + errCode + ", msg='" + msg + "', data=" + data + "}";
    }
}
