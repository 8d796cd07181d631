// Stands in for the offline-package SDK's log switch (com.bytedance.geckox.e.b): a(logger) sets the
// logger, a() turns logging on.
package com.bytedance.geckox.e;

public class b_2 {
    private static volatile c logger;
    private static volatile boolean enabled;

    public static void a(c l) {
        logger = l;
    }

    public static void a() {
        enabled = true;
    }

    public static void d(String tag, Object... msg) {
        if (enabled && logger != null) logger.d(tag, msg);
    }
}
