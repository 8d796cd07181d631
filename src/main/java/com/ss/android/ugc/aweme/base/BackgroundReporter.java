/*
 * Keeps one shared instance whose executor runs every report, so replacing the reporter affects
 * only reports made afterwards.
 */
package com.ss.android.ugc.aweme.base;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * The base module's background reporting: the app hands it the executor its reports run on
 * ({@code BackgroundReporter.getInstance().setReporter(new BackgroundReporter.ReporterFactory().create(executor))});
 * until then they run on the caller's thread.
 */
public class BackgroundReporter {
    private static final BackgroundReporter INSTANCE = new BackgroundReporter();

    private Executor reporter = Runnable::run;

    public static BackgroundReporter getInstance() {
        return INSTANCE;
    }

    public void setReporter(Executor reporter) {
        // Set it during startup, before other threads report; passing null makes every later
        // report throw NullPointerException.
        this.reporter = reporter;
    }

    public void report(Runnable runnable) {
        reporter.execute(runnable);
    }

    /** Builds the reporter from an executor. */
    public static class ReporterFactory {
        /**
         * Returns the given executor unchanged, with no wrapping.
         */
        public Executor create(ExecutorService executor) {
            return executor;
        }
    }
}
