package com.meltavio.sdk.v3.bean.result;

/**
 * 激活返回数据
 */
public class ResultActiveBody {
}
