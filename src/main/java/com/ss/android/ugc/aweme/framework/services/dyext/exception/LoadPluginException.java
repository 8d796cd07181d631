/*
 * Checked exception that carries only an integer error code, set once in the constructor and read
 * through getErrorCode; it has no message.
 */
package com.ss.android.ugc.aweme.framework.services.dyext.exception;

import kotlin.Metadata;

@Metadata
public final class LoadPluginException
        extends Exception
{
    private final int errorCode;

    public LoadPluginException(int errorCode) {
        this.errorCode = errorCode;
    }

    public final int getErrorCode() {
        return this.errorCode;
    }
}
