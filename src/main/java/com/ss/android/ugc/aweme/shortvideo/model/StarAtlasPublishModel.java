package com.ss.android.ugc.aweme.shortvideo.model;

import kotlin.i;

/**
 * Holds no fields or methods; adding state here changes every place that builds it.
 */
@i
public final class StarAtlasPublishModel {
}
