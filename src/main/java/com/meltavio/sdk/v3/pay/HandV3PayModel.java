package com.meltavio.sdk.v3.pay;

/**
 * 支付页的 Model：收银台网页完成下单，这里没有请求。
 */
public class HandV3PayModel implements HandV3Pay.Model {
}
