/*
 * One getter-only String; content is null when never assigned.
 */
package com.meltavio.sdk.v3.bean.result;

/**
 * 图片公告
 */
public class ResultNoticeAppIdParamsBody {
    private String content;

    public String getContent() {
        return content;
    }
}
