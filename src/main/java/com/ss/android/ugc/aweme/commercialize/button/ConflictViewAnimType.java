/*
 * Lists the ways a conflicting view can animate: not at all, by fading, or by a left translation.
 */
package com.ss.android.ugc.aweme.commercialize.button;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

import kotlin.Metadata;

@Metadata
public enum ConflictViewAnimType
{
    NONE,
    FADE,
    LEFT_TRANSLATION;
    public static ChangeQuickRedirect changeQuickRedirect;
}
