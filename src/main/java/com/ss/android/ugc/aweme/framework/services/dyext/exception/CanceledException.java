/*
 * Checked exception with only the default constructor, so it carries no message or cause.
 */
package com.ss.android.ugc.aweme.framework.services.dyext.exception;

import kotlin.Metadata;

@Metadata
public final class CanceledException
        extends Exception {}
