/*
 * Contract for a dialog host that accepts a story exchange listener and a standard DialogInterface
 * dismiss listener.
 */
package com.ss.android.ugc.aweme.publish.permission;

import android.content.DialogInterface;

import kotlin.Metadata;

@Metadata
public interface StoryDialogHost {
	void storyExchangeAwemeListener(final StoryExchangeListener listener);

	void setOnDismissListener(final DialogInterface.OnDismissListener listener);
}
