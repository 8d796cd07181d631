// Stand-in for the crash-protection SDK's crash-portrait plugin: once started, an uncaught crash
// that matches one of the provider's portraits is caught (the thread ends, the process goes on)
// and reported to the provider; any other crash goes on to the handler that was there before.
package com.bytedance.platform.godzilla.crash.d;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.platform.godzilla.common.CrashPortrait;
import com.bytedance.platform.godzilla.plugin.BasePlugin;

import java.util.List;

public class h extends BasePlugin {
    public interface a_2 {
        List<CrashPortrait> b();

        String a();

        void a(CrashPortrait portrait);

        int c();
    }

    private final a_2 provider;
    private final Application application;

    public h(a_2 provider, Application application) {
        this.provider = provider;
        this.application = application;
    }

    @Override
    protected void onStart() {
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
            CrashPortrait portrait = match(thread, e);
            if (portrait != null) {
                provider.a(portrait);
            } else if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }

    private CrashPortrait match(Thread thread, Throwable e) {
        List<CrashPortrait> portraits = provider.b();
        if (portraits == null) return null;
        for (CrashPortrait p : portraits) {
            if (same(p.processName, Application.getProcessName()) && same(p.threadName, thread.getName())
                    && same(p.appVersion, provider.a()) && (p.updateVersion == 0 || p.updateVersion == provider.c())
                    && (p.osVersion == 0 || p.osVersion == Build.VERSION.SDK_INT)
                    && same(p.throwableClassName, e.getClass().getName()) && same(p.detailMessage, e.getMessage())
                    && inStack(p, e)) {
                return p;
            }
        }
        return null;
    }

    private static boolean same(String wanted, String actual) {
        return TextUtils.isEmpty(wanted) || wanted.equals(actual);
    }

    private static boolean inStack(CrashPortrait p, Throwable e) {
        if (TextUtils.isEmpty(p.className) && TextUtils.isEmpty(p.methodName)) return true;
        for (StackTraceElement frame : e.getStackTrace()) {
            if (same(p.className, frame.getClassName()) && same(p.methodName, frame.getMethodName())) return true;
        }
        return false;
    }
}
