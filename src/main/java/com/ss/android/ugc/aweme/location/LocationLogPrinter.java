/*
 * Adapts the location library's Printer logging interface onto ALog. Each level method (v, d, i,
 * w, e) calls the ALog method of the same level. Every method first offers its arguments to
 * PatchProxy under its own numeric id, and returns without logging when the proxy reports the call
 * as supported.
 */
package com.ss.android.ugc.aweme.location;

import com.bytedance.bdlocation.log.Printer;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.agilelogger.ALog;

@kotlin.Metadata
public final class LocationLogPrinter implements Printer {
    /**
     * Shared static handed to every PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void v(String tag, String msg, Throwable throwable) {
        // An early return here skips the ALog call entirely; the other four level methods follow
        // the same pattern.
        if (PatchProxy.proxy(new Object[]{tag, msg, throwable}, this, changeQuickRedirect, false, 31995).isSupported) {
            return;
        }
        ALog.v(tag, msg);
    }

    @Override
    public void d(String tag, String msg, Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{tag, msg, throwable}, this, changeQuickRedirect, false, 31994).isSupported) {
            return;
        }
        ALog.d(tag, msg);
    }

    @Override
    public void i(String tag, String msg, Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{tag, msg, throwable}, this, changeQuickRedirect, false, 31993).isSupported) {
            return;
        }
        ALog.i(tag, msg);
    }

    @Override
    public void w(String tag, String msg, Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{tag, msg, throwable}, this, changeQuickRedirect, false, 31992).isSupported) {
            return;
        }
        ALog.w(tag, msg);
    }

    @Override
    public void e(String tag, String msg, Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{tag, msg, throwable}, this, changeQuickRedirect, false, 31996).isSupported) {
            return;
        }
        ALog.e(tag, msg);
    }
}
