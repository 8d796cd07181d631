/*
 * Callback that receives each keyboard show or hide decision and the measured height change.
 */
package com.ss.android.ugc.aweme.common.keyboard;

public interface KeyBoardListener {
    void onVisibilityChanged(boolean visibility, int keyboardHeight);
}
