/*
 * Registers an init listener with Badger that, when invoked, calls doBadgerReport with a
 * timeout-with-retry mode built from the given timeout. Any Throwable from registration is printed
 * and swallowed, so report does not throw to its caller.
 */
package com.ss.android.bytedcert.adapter;

import com.bytedance.badger.Badger;
import com.bytedance.badger.data.ReportCallback;
import com.bytedance.badger.data.ReportMode;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.cert.manager.depend.BadgerReporter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class BadgerSdkAdapter implements BadgerReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void report(final int timeout) {
        // timeout is final because the listener captures it and reads it only when invoked,
        // possibly after report has returned.
        if (!PatchProxy.proxy(new Object[]{Integer.valueOf(timeout)}, this, changeQuickRedirect, false, 10868).isSupported) {
            try {
                Badger.INSTANCE.addInitListener(new Function0() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Object invoke() {
                        // Function0 needs an Object result; runReport returns null rather than
                        // Unit, unless the patch hook supplies a value.
                        return runReport();
                    }

                    public Unit runReport() {
                        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10867);
                        if (proxy.isSupported) {
                            return (Unit) proxy.result;
                        }
                        // The empty anonymous ReportCallback overrides nothing, so the report
                        // outcome is not handled here.
                        Badger.INSTANCE.doBadgerReport(19, new ReportMode.TimeoutWithRetry(timeout), new ReportCallback() {
                        });
                        return null;
                    }
                });
            } catch (Throwable th) {
                // Exceptions thrown later inside runReport, when the listener fires, are outside
                // this try and are not caught here.
                th.printStackTrace();
            }
        }
    }
}
