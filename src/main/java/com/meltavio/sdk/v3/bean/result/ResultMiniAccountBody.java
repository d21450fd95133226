/*
 * Getter-only reply for user-id login. Its five String fields stay null when never assigned, while
 * isBindMobile is an int that reads 0.
 */
package com.meltavio.sdk.v3.bean.result;

/**
 * 用户ID(小号)登录返回数据
 */
public class ResultMiniAccountBody {
    private String userId;
    private String username;
    private String token;
    private String refToken;
    /**
     * hasRegistered is a String, not a boolean.
     */
    private String hasRegistered;
    private int isBindMobile;

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public String getRefToken() {
        return refToken;
    }

    public String getHasRegistered() {
        return hasRegistered;
    }

    public int getIsBindMobile() {
        return isBindMobile;
    }
}
