// Stand-in for the file logger's configuration: where the log files go and their size limits.
package com.ss.android.agilelogger;

import android.content.Context;

import java.io.File;

public class ALogConfig {
    final File dir;
    final int maxDirSize;
    final int perSize;

    ALogConfig(File dir, int maxDirSize, int perSize) {
        this.dir = dir;
        this.maxDirSize = maxDirSize;
        this.perSize = perSize;
    }

    /** Builder. */
    public static class a_2 {
        private final Context context;
        private int maxDirSize = 20 * 1024 * 1024;
        private int perSize = 2 * 1024 * 1024;

        public a_2(Context context) {
            this.context = context;
        }

        /** Total size of the log files. */
        public a_2 a(int maxDirSize) {
            this.maxDirSize = maxDirSize;
            return this;
        }

        /** Size of one log file. */
        public a_2 b(int perSize) {
            this.perSize = perSize;
            return this;
        }

        public ALogConfig a() {
            return new ALogConfig(new File(context.getFilesDir(), "alog"), maxDirSize, perSize);
        }
    }
}
