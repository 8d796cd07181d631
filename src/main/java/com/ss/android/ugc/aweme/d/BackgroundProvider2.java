/*
 * Empty interface with no methods; implementers need supply nothing.
 */
package com.ss.android.ugc.aweme.d;

import kotlin.Metadata;

@Metadata
public interface BackgroundProvider2 {}
