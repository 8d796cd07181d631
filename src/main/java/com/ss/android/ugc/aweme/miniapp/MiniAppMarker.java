package com.ss.android.ugc.aweme.miniapp;

import kotlin.i;

/**
 * Empty marker interface; it declares no members, so implementing it adds no behaviour.
 */
@i
public interface MiniAppMarker {
}
