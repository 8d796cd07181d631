/*
 * Contract for URLs: a check for whether a URL is supported, and a handler that reports success.
 */
package com.bytedance.ies.stark.framework;

import kotlin.Metadata;

@Metadata
public interface ISchemaHandler {
    boolean isUrlSupported(String url);

    boolean handleUrl(String url);
}
