/*
 * Pairs the mobile number with its list of SelectTrumpet roles. The getter returns the list field
 * itself, which is null if never assigned.
 */
package com.meltavio.sdk.v3.bean.result;

import com.meltavio.sdk.v3.login.select.SelectTrumpet;
import java.util.List;

/**
 * 手机号登录返回的角色列表
 */
public class ResultNewPhoneLoginBody {
    private String mobile;
    private List<SelectTrumpet> userRoles;

    public String getMobile() {
        return mobile;
    }

    public List<SelectTrumpet> getUserRoles() {
        return userRoles;
    }
}
