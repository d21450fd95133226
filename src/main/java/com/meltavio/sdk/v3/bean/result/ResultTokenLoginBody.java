/*
 * Read-only data carried by the token login answer (BaseResponse<ResultTokenLoginBody> in
 * HandV3SdkHandler.Model.tokenLogin): user id, username, nickname, wxHeadUrl and the bind-mobile
 * flag as an int.
 */
package com.meltavio.sdk.v3.bean.result;

/**
 * Token登录返回数据
 */
public class ResultTokenLoginBody {
    private String userId;
    private String username;
    private int isBindMobile;
    private String nickName;
    private String wxHeadUrl;

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public int getIsBindMobile() {
        return isBindMobile;
    }

    public String getNickName() {
        return nickName;
    }

    public String getWxHeadUrl() {
        return wxHeadUrl;
    }
}
