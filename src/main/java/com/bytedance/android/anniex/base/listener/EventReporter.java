package com.bytedance.android.anniex.base.listener;

import kotlin.i;

@i
public interface EventReporter {
    void onDismiss(String reason);

    void reportError(String message);

    void reportInfo(String message);
}
