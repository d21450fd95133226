/*
 * realNameAuth is text while age is an int that reads 0 when never assigned; toString quotes only
 * the text.
 */
package com.meltavio.sdk.v3.bean.result;

/**
 * 实名状态
 */
public class ResultIsRealNameBody {
    private String realNameAuth;
    private int age;

    public String getRealNameAuth() {
        return realNameAuth;
    }

    public int getAge() {
        return age;
    }

    @Override
    public String toString() {
        return "ResultIsRealNameBody{" +
                "realNameAuth='" + realNameAuth + '\'' +
                ", age=" + age +
                '}';
    }
}
