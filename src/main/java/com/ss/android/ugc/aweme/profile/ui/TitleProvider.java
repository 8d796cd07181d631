/*
 * Supplies a page title that ProfileFragmentAdapter uses only when it is non-empty.
 */
package com.ss.android.ugc.aweme.profile.ui;

import kotlin.Metadata;

@Metadata
public interface TitleProvider {
    String getTitle();
}
