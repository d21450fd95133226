/*
 * Read-only holder of the real-name flag, age and gender as ints, plus the remaining play time as
 * a long; fields stay at zero unless filled reflectively.
 */
package com.meltavio.sdk.v3.bean.result;

/**
 * 剩余游戏时间与实名状态
 */
public class ResultRemainPlayTimeBody {
    private int isRealName;
    private int age;
    private int gender;
    private long remainPlayTime;

    public int getIsRealName() {
        return isRealName;
    }

    public int getAge() {
        return age;
    }

    public int getGender() {
        return gender;
    }

    public long getRemainPlayTime() {
        return remainPlayTime;
    }

    /**
     * Prints all four fields in declaration order, e.g. ResultRemainPlayTimeBody{isRealName=0,
     * age=0, gender=0, remainPlayTime=0} for an unfilled object.
     */
    @Override
    public String toString() {
        return "ResultRemainPlayTimeBody{" +
                "isRealName=" + isRealName +
                ", age=" + age +
                ", gender=" + gender +
                ", remainPlayTime=" + remainPlayTime +
                '}';
    }
}
