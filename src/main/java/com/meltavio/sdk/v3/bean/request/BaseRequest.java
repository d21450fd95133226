package com.meltavio.sdk.v3.bean.request;

/**
 * 请求参数基类，子类字段即请求参数名
 */
public class BaseRequest {
}
