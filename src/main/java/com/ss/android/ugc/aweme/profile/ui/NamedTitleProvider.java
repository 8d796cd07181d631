/*
 * Supplies a page title, which ProfileFragmentAdapter returns unchecked, even when empty.
 */
package com.ss.android.ugc.aweme.profile.ui;

import kotlin.Metadata;

@Metadata
public interface NamedTitleProvider {
    String getTitle();
}
