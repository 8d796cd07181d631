// Stand-in for the device-security report SDK's entry (absent here). There is no such service on
// this machine: the SDK counts as started, so an init listener runs at once, and a report is
// sent nowhere.
package com.bytedance.badger;

import com.bytedance.badger.data.ReportCallback;
import com.bytedance.badger.data.ReportMode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class Badger {
    public static final Badger INSTANCE = new Badger();

    public void addInitListener(Function0<Unit> listener) {
        listener.invoke();
    }

    public void doBadgerReport(int scene, ReportMode mode, ReportCallback callback) {
    }
}
