/*
 * Declares opening an ad URL with a long-video flag, and pending deep-link logging through a
 * Boolean callback.
 */
package com.ss.android.ugc.aweme.main.service;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@kotlin.Metadata
public interface IAdOpenUtils {
    boolean openAdOpenUrl(Context context, String open_url, boolean is_long_video);

    void pendingDeepLinkLog(Function1<? super Boolean, Unit> block);
}
