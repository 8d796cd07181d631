package com.ss.android.ugc.aweme.base;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * The base module's background reporting: the app hands it the executor its reports run on
 * ({@code h.a().a(new h.b_2().a(executor))}); until then they run on the caller's thread.
 */
public class h {
    private static final h INSTANCE = new h();

    private Executor reporter = Runnable::run;

    public static h a() {
        return INSTANCE;
    }

    public void a(Executor reporter) {
        this.reporter = reporter;
    }

    public void report(Runnable runnable) {
        reporter.execute(runnable);
    }

    /** Builds the reporter from an executor. */
    public static class b_2 {
        public Executor a(ExecutorService executor) {
            return executor;
        }
    }
}
