/*
 * Pool kinds; createExecutor refuses IO, DEFAULT and BACKGROUND, which only the shared getters
 * create.
 */
package com.ss.android.ugc.aweme.thread;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

public enum ThreadPoolType {
    IO,
    DEFAULT,
    BACKGROUND,
    SCHEDULED,
    SERIAL,
    FIXED;

    public static ChangeQuickRedirect changeQuickRedirect;
}
