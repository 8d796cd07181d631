// Stands in for the offline-package SDK's logger hook (com.bytedance.geckox.e.c).
package com.bytedance.geckox.e;

public interface c {
    void w(String tag, String msg, Throwable thr);
    void w(String tag, String msg);
    void d(String tag, Object... msg);
    void e(String tag, String msg, Throwable thr);
}
