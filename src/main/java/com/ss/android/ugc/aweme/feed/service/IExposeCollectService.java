/*
 * Places an entrance into the given FrameLayout, together with a Function0 that supplies a String.
 */
package com.ss.android.ugc.aweme.feed.service;

import android.widget.FrameLayout;

import kotlin.jvm.functions.Function0;

public interface IExposeCollectService {
    void injectEntrance(FrameLayout frameLayout, Function0<String> function0);
}
