/*
 * Read-only holder for one role under a phone number; it has getters only and no setters, and
 * toString prints all four fields.
 */
package com.meltavio.sdk.v3.login.select;

/**
 * 手机号下的用户角色(小号)：用户id、所属appid、角色id、创建时间
 */
public class SelectTrumpet {
    private String userId;
    private String appId;
    private String roleId;
    private String createTime;

    public String getUserId() {
        return userId;
    }

    public String getAppId() {
        return appId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getCreateTime() {
        return createTime;
    }

    @Override
    public String toString() {
        return "SelectTrumpet{userId='" + userId + "', appId='" + appId + "', roleId='" + roleId
                + "', createTime='" + createTime + "'}";
    }
}
