/*
 * Mutable bean for one purchase whose whole state moves as a single object through Java
 * serialization. Every non-transient field is written out and restored with it, including goodId
 * and sname. Nothing here validates values, so the object carries exactly what the setters were
 * given.
 */
package com.meltavio.sdk.v3.bean.pay;

import java.io.Serializable;

/**
 * 游戏内支付信息，经Intent传给支付页
 */
public class HandPayInfo implements Serializable {
    /**
     * Fixed at 1 so serialized instances still load after compatible field changes. Changing a
     * field's type still makes older data unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String goodId;
    private String goodName;
    /**
     * Amount is a double that reads 0 until setMoney is called.
     */
    private double money;
    private String object;
    private String serverId;
    private String sname;
    /**
     * payType and noLogin are plain ints, so an object built without their setters carries 0 for
     * both.
     */
    private int payType;
    private int noLogin;

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setSname(String sname) {
        this.sname = sname;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getNoLogin() {
        return noLogin;
    }

    public void setNoLogin(int noLogin) {
        this.noLogin = noLogin;
    }
}
