/*
 * A three-level logging contract in which every call takes a tag and a message that may be null.
 */
package com.bytedance.ies.xelement.common;

@kotlin.Metadata
public interface ILogger {

    void info(java.lang.String tag, @androidx.annotation.Nullable java.lang.String msg);

    void warn(java.lang.String tag, @androidx.annotation.Nullable java.lang.String msg);

    void error(java.lang.String tag, @androidx.annotation.Nullable java.lang.String msg);
}
