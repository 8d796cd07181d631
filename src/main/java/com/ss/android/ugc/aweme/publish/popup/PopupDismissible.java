/*
 * Contract for anything that accepts a PopupWindow dismiss listener.
 */
package com.ss.android.ugc.aweme.publish.popup;

import android.widget.PopupWindow;

import kotlin.Metadata;

@Metadata
public interface PopupDismissible {
	void setOnDismissListener(final PopupWindow.OnDismissListener listener);
}
