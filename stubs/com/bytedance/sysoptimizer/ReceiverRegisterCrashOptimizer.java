// Stand-in for the system-optimizer SDK's receiver-registration crash fix (not in the repo or a
// registry). The fix is open once it holds a context to register through; the app starts no such
// fix, so fixedOpen() answers false.
package com.bytedance.sysoptimizer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public final class ReceiverRegisterCrashOptimizer {
    private static Context sContext;

    private ReceiverRegisterCrashOptimizer() {
    }

    public static boolean fixedOpen() {
        return sContext != null;
    }

    public static Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        return sContext.registerReceiver(receiver, filter);
    }
}
