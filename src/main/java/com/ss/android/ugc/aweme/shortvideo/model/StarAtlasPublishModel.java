/*
 * Declares an empty final class with no fields or methods.
 */
package com.ss.android.ugc.aweme.shortvideo.model;

import kotlin.Metadata;

@Metadata
public final class StarAtlasPublishModel {
}
