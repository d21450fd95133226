/*
 * Holds the five role fields reported for a player, all as Strings (level and realm id included),
 * with a getter and setter each.
 */
package com.meltavio.sdk.library.roleinfo;

/**
 * 角色上报信息
 */
public class RoleInfoBean {
    /**
     * Fields start null and setters store values unchanged, so a partly filled bean reports null
     * for the rest.
     */
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String realmId;
    private String realmName;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getRealmId() {
        return realmId;
    }

    public void setRealmId(String realmId) {
        this.realmId = realmId;
    }

    public String getRealmName() {
        return realmName;
    }

    public void setRealmName(String realmName) {
        this.realmName = realmName;
    }
}
