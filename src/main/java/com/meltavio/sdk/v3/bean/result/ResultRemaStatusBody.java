/*
 * Read-only holder of age, gender and remaining play time; with no constructor or setters, all
 * three fields stay 0 unless something fills them reflectively.
 */
package com.meltavio.sdk.v3.bean.result;

/**
 * 实名认证结果
 */
public class ResultRemaStatusBody {
    private int age;
    private int gender;
    private long remainPlayTime;

    public int getAge() {
        return age;
    }

    public int getGender() {
        return gender;
    }

    public long getRemainPlayTime() {
        return remainPlayTime;
    }
}
