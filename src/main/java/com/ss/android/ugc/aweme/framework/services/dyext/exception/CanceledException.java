package com.ss.android.ugc.aweme.framework.services.dyext.exception;

import kotlin.i;

/**
 * Signals that an async job was cancelled before it produced a result.
 */
@i
public final class CanceledException
        extends Exception {}
