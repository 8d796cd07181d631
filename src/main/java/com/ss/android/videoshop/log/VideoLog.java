/*
 * Routes the player's logging through one static LogListener when it is set, and otherwise falls
 * back to the utility Logger under the tag "VideoShop". Verbose, debug and error messages reach
 * the listener with a "vs_" prefix on the tag, or reach Logger as "tag:message"; event, play-event
 * and stack-trace calls are dropped when no listener exists. logEvent, onEvent and logTagged are
 * thin wrappers over recordEvent and debug.
 */
package com.ss.android.videoshop.log;

import android.text.TextUtils;
import android.util.Log;

import com.bytedance.common.utility.Logger;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.videoshop.entity.PlayEntity;

/**
 * log 工具类，可以外部重载输出，方便内部排查问题, 默认使用VideoShop 内部的LOG
 */
public class VideoLog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Private and static, so one listener serves every caller; each method reads it, and null
     * selects the fallback or drop path.
     */
    private static LogListener listener;

    /**
     * event3 log
     */
    public static void logEvent(String event) {
        if (PatchProxy.proxy(new Object[]{event}, null, changeQuickRedirect, true, 46572).isSupported) {
            return;
        }
        // Every event logged this way is flagged as a play log.
        recordEvent(event, true);
    }

    public static void recordPlayEvent(PlayEntity playEntity, String event) {
        if (PatchProxy.proxy(new Object[]{playEntity, event}, null, changeQuickRedirect, true, 46575).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onPlayEvent(playEntity, event);
        }
    }
    
    /**
     * event3 log
     */
    public static void recordEvent(String event, boolean isPlayLog) {
        if (PatchProxy.proxy(new Object[]{event, new Byte(isPlayLog ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 46573).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onEvent3(event, isPlayLog);
        }
    }

    /**
     * simple log tag by event, value is ""
     */
    public static void onEvent(String tag) {
        if (PatchProxy.proxy(new Object[]{tag}, null, changeQuickRedirect, true, 46571).isSupported) {
            return;
        }
        // Passes an empty value, so the logged text is the tag followed by a bare colon, e.g.
        // "start:".
        logTagged(tag, "");
    }

    public static void logTagged(String tag, String value) {
        if (PatchProxy.proxy(new Object[]{tag, value}, null, changeQuickRedirect, true, 46576).isSupported) {
            return;
        }
        // A null or empty tag logs nothing; otherwise the text goes through debug under
        // "video_shop_log", which a listener receives as "vs_video_shop_log".
        if (!TextUtils.isEmpty(tag)) {
            debug("video_shop_log", tag + ":" + value);
        }
    }

    public static void verbose(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 46568).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onVerbose("vs_" + tag, message);
        } else {
            Logger.v("VideoShop", tag + ":" + message);
        }
    }

    public static void debug(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 46577).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onDebug("vs_" + tag, message);
        } else {
            Logger.d("VideoShop", tag + ":" + message);
        }
    }

    public static void error(String tag, String message) {
        if (PatchProxy.proxy(new Object[]{tag, message}, null, changeQuickRedirect, true, 46570).isSupported) {
            return;
        }
        if (listener != null) {
            listener.onError("vs_" + tag, message);
        } else {
            Logger.e("VideoShop", tag + ":" + message);
        }
    }

    public static void logStackTrace(String message, StackTraceElement[] stackTraceElements) {
        if (PatchProxy.proxy(new Object[]{message, stackTraceElements}, null, changeQuickRedirect, true, 46579).isSupported) {
            return;
        }
        if (listener != null) {
            // The message travels in the listener's tag slot and the level is fixed at Log.DEBUG;
            // without a listener the trace is discarded.
            listener.onStackTrace(Log.DEBUG, message, stackTraceElements);
        }
    }
    
    
    /**
     * Receiver for every kind of output; implementations get tags already prefixed with "vs_" for
     * verbose, debug and error.
     */
    public interface LogListener {
        void onEvent3(String event, boolean isPlayLog);

        void onPlayEvent(PlayEntity playEntity, String event);
        
        void onVerbose(String tag, String value);

        void onDebug(String tag, String value);

        void onError(String tag, String value);

        void onStackTrace(int logLevel, String tag, StackTraceElement[] stackTraceElements);
    }
}
