/*
 * ILogger that passes info, warn and error calls unchanged to LLog, with the tag and a possibly
 * null message as given. AudioLogger uses it as its default delegate when debug is off.
 */
package com.bytedance.ies.xelement.common;

import com.zenlafen.tasm.base.LLog;

@kotlin.Metadata
public final class LynxLogger implements com.bytedance.ies.xelement.common.ILogger {

    @java.lang.Override
    public void info(java.lang.String tag, @androidx.annotation.Nullable java.lang.String msg)
    {
        LLog.i(tag, msg);
    }

    @java.lang.Override
    public void warn(java.lang.String tag, @androidx.annotation.Nullable java.lang.String msg)
    {
        LLog.w(tag, msg);
    }

    @java.lang.Override
    public void error(java.lang.String tag, @androidx.annotation.Nullable java.lang.String msg)
    {
        LLog.e(tag, msg);
    }
}
