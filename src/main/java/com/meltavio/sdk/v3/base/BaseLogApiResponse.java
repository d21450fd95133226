package com.meltavio.sdk.v3.base;

import com.meltavio.sdk.v3.library.network.beans.BaseResponse;

/**
 * json 请求体接口(订单状态、图片公告、日志事件)的应答，字段与 BaseResponse 相同。
 */
public class BaseLogApiResponse<T> extends BaseResponse<T> {
}
