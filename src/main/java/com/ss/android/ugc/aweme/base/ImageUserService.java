/*
 * Interface that supplies the id of the current user as a string.
 */
package com.ss.android.ugc.aweme.base;

import kotlin.Metadata;

@Metadata
public interface ImageUserService {
    String getCurrentUserId();
}
