/*
 * Marker type with no methods, handed to registerPage together with a page name.
 */
package com.ss.android.ugc.aweme.commercialize.crash;

import kotlin.Metadata;

@Metadata
public interface CrashPageListener
{
}
