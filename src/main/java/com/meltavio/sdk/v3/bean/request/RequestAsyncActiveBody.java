package com.meltavio.sdk.v3.bean.request;

/**
 * 异步激活(补报oaid)的返回数据
 */
public class RequestAsyncActiveBody {
}
