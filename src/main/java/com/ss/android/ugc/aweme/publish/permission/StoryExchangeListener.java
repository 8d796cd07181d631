/*
 * Interface with no methods, passed to StoryDialogHost.storyExchangeAwemeListener.
 */
package com.ss.android.ugc.aweme.publish.permission;

import kotlin.Metadata;

@Metadata
public interface StoryExchangeListener {
}
