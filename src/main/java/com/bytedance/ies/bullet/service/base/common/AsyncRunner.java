/*
 * Runs a Kotlin no-argument action once the implementation is ready.
 */
package com.bytedance.ies.bullet.service.base.common;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface AsyncRunner {
    void runOnReady(Function0<Unit> action);
}
