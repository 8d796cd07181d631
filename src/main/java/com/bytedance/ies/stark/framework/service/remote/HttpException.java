/*
 * Checked exception carrying the message of an HTTP failure.
 */
package com.bytedance.ies.stark.framework.service.remote;

import kotlin.Metadata;

@Metadata
public final class HttpException extends Exception {

    public HttpException(int code, String msg) {
        super(msg);
    }


}
