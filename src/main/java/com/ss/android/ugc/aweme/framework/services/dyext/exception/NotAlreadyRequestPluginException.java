/*
 * Checked exception with only the default constructor, carrying no message, cause or data.
 */
package com.ss.android.ugc.aweme.framework.services.dyext.exception;

import kotlin.Metadata;

@Metadata
public final class NotAlreadyRequestPluginException
        extends Exception {}
