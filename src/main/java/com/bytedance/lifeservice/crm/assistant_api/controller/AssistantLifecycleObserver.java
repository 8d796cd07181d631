/*
 * Observes login results for a LifecycleOwner and delivers each one as a string to a Kotlin
 * function; it also exposes release.
 */
package com.bytedance.lifeservice.crm.assistant_api.controller;

import androidx.lifecycle.LifecycleOwner;

import kotlin.Unit;
import kotlin.Metadata;
import kotlin.jvm.functions.Function1;

@Metadata
public interface AssistantLifecycleObserver {
    void observeLoginResult(LifecycleOwner lifecycleOwner, Function1<? super String, Unit> function1);

    void release();
}
