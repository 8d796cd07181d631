/*
 * Abstract base for results, holding a content string that subclasses set.
 */
package com.ss.android.bytedcert.upload.base;

public abstract class BaseResult {
    protected String content;

    public String getContent() {
        return this.content;
    }
}
