/*
 * Mutable holder for a response's content string and integer code.
 */
package com.bytedance.ies.bullet.service.base.common;

public class ResponseResult {

    /**
     * Null until setContent is called.
     */
    private String content;

    // -1 until a code has been set
    private int code = -1;

    public final String getContent() {
        return this.content;
    }

    public final void setContent(String content) {
        this.content = content;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final int getCode() {
        return this.code;
    }
}
