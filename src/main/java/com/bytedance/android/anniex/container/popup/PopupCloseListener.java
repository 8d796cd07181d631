/*
 * Contract to close a popup, given a force flag and a close type, or to toggle whether it can be
 * cancelled.
 */
package com.bytedance.android.anniex.container.popup;

import kotlin.Metadata;

@Metadata
public interface PopupCloseListener {
    void closeWithType(boolean force, PopupCloseType type);

    void setCancelable(boolean cancelable);
}
