/*
 * Both fields are fixed at construction; with no setters or getters, they cannot be changed
 * through this class.
 */
package com.meltavio.sdk.v3.bean.request;

/**
 * Token登录
 */
public class RequestTokenLoginBody extends BaseRequest {
    private String appId;
    private String token;

    public RequestTokenLoginBody(String appId, String token) {
        this.appId = appId;
        this.token = token;
    }
}
