/*
 * Contract for a suspending runner that takes a DetectionRequest and resumes with a TelecomApi.
 */
package com.bytedance.android.anniex.detect;

import kotlin.coroutines.Continuation;

@kotlin.Metadata
public interface DetectionRunner {
    Object run(DetectionRequest input, Continuation<? super TelecomApi> continuation);
}
