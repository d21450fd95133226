/*
 * Reports a game character: its id, level and name, the realm it belongs to, and the session
 * token.
 */
package com.meltavio.sdk.v3.bean.request;

/**
 * 提交游戏角色信息
 */
public class RequestRoleInfoBody extends BaseRequest {
    private String appId;
    /**
     * noLogin is a String here while HandPayInfo holds it as an int, so moving the value across
     * needs a conversion, e.g. 1 becomes "1".
     */
    private String noLogin;
    private String token;
    private String roleId;
    /**
     * roleLevel is a String; if compared as text, "10" sorts before "9".
     */
    private String roleLevel;
    private String roleName;
    private String realmId;
    private String realmName;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setNoLogin(String noLogin) {
        this.noLogin = noLogin;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRealmId(String realmId) {
        this.realmId = realmId;
    }

    public void setRealmName(String realmName) {
        this.realmName = realmName;
    }
}
