package com.ss.android.ugc.aweme.framework.services.dyext.exception;

import kotlin.i;

/**
 * Thrown when a plugin service is used before a load of that plugin was requested.
 */
@i
public final class NotAlreadyRequestPluginException
        extends Exception {}
