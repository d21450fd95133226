/*
 * Public-field holder with no logic; unassigned fields read as zero.
 */
package com.meltavio.sdk.v3.bean.login;

/**
 * 防沉迷查询结果：剩余游戏时长(秒)、状态、性别、年龄
 */
public class HealthBody {
    public long second;
    public int status;
    public int gender;
    public int age;
}
