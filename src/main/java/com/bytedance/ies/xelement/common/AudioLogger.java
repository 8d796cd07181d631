/*
 * Routes audio log messages to one of two outputs, chosen on each call by DebugConfig. When debug
 * is on, every level writes straight to Android Log under the tag "XAudio-" plus the caller's tag.
 * When debug is off, info, warn and error forward to a static delegate ILogger with the same
 * prefixed tag, and debug drops the message. The class is a singleton reached through instance.
 */
package com.bytedance.ies.xelement.common;

import android.util.Log;

@kotlin.Metadata
public final class AudioLogger implements com.bytedance.ies.xelement.common.ILogger {

    /**
     * Static, so one delegate is shared by every caller; it starts as a LynxLogger and is only
     * read in this class.
     */
    private static com.bytedance.ies.xelement.common.ILogger delegate = new com.bytedance.ies.xelement.common.LynxLogger();
    public static final com.bytedance.ies.xelement.common.AudioLogger instance = new com.bytedance.ies.xelement.common.AudioLogger();

    private AudioLogger()
    {
    }

    /**
     * The flag is read on every call, so a change in DebugConfig takes effect from the next
     * message on.
     */
    private final boolean isDebugEnabled()
    {
        return com.bytedance.ies.xelement.DebugConfig.INSTANCE.isDebug();
    }

    public void debug(java.lang.String tag, java.lang.String msg)
    {
        boolean debugEnabled = isDebugEnabled();
        if (debugEnabled) {
            java.lang.StringBuilder sb = new java.lang.StringBuilder();
            sb.append("XAudio-");
            sb.append(tag);
            java.lang.String prefixedTag = sb.toString();
            // A null message is logged as an empty string, so Android Log always gets a non-null
            // message while the tag line still appears.
            if (msg != null) {
                Log.d(prefixedTag, msg);
                return;
            }
            Log.d(prefixedTag, "");
            return;
        }
        // Outside debug mode, debug-level messages are dropped without reaching the delegate.
        return;
    }

    @java.lang.Override
    public void info(java.lang.String tag, @androidx.annotation.Nullable java.lang.String msg)
    {
        boolean debugEnabled = isDebugEnabled();
        if (debugEnabled) {
            java.lang.StringBuilder sb = new java.lang.StringBuilder();
            sb.append("XAudio-");
            sb.append(tag);
            java.lang.String prefixedTag = sb.toString();
            if (msg != null) {
                Log.i(prefixedTag, msg);
                return;
            }
            Log.i(prefixedTag, "");
            return;
        }
        // Non-debug path: the delegate receives msg unchanged, including null, under the prefixed
        // tag; for example, tag "Player" is logged as "XAudio-Player".
        com.bytedance.ies.xelement.common.ILogger delegate = AudioLogger.delegate;
        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        sb.append("XAudio-");
        sb.append(tag);
        delegate.info(sb.toString(), msg);
    }

    @java.lang.Override
    public void warn(java.lang.String tag, @androidx.annotation.Nullable java.lang.String msg)
    {
        boolean debugEnabled = isDebugEnabled();
        if (debugEnabled) {
            java.lang.StringBuilder sb = new java.lang.StringBuilder();
            sb.append("XAudio-");
            sb.append(tag);
            java.lang.String prefixedTag = sb.toString();
            if (msg != null) {
                Log.w(prefixedTag, msg);
                return;
            }
            Log.w(prefixedTag, "");
            return;
        }
        com.bytedance.ies.xelement.common.ILogger delegate = AudioLogger.delegate;
        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        sb.append("XAudio-");
        sb.append(tag);
        delegate.warn(sb.toString(), msg);
    }

    @java.lang.Override
    public void error(java.lang.String tag, @androidx.annotation.Nullable java.lang.String msg)
    {
        boolean debugEnabled = isDebugEnabled();
        if (debugEnabled) {
            java.lang.StringBuilder sb = new java.lang.StringBuilder();
            sb.append("XAudio-");
            sb.append(tag);
            java.lang.String prefixedTag = sb.toString();
            if (msg != null) {
                Log.e(prefixedTag, msg);
                return;
            }
            Log.e(prefixedTag, "");
            return;
        }
        com.bytedance.ies.xelement.common.ILogger delegate = AudioLogger.delegate;
        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        sb.append("XAudio-");
        sb.append(tag);
        delegate.error(sb.toString(), msg);
    }
}
