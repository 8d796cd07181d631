/*
 * Holds no fields of its own; only the nested State enum gives the shadow states.
 */
package com.ss.android.ugc.aweme.main;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

import kotlin.Metadata;

@Metadata
public final class MainBottomTabShadowStateChangedEvent {

    @Metadata
    public enum State {
        GONE, VISIBLE, CLICK;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

}
