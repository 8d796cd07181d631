/*
 * Joins the container, event reporting, view lifecycle and load status callbacks into one
 * listener. It also adds two addListener overloads, one taking a BaseFullListener and one taking a
 * LitePageDelegate.
 */
package com.bytedance.android.anniex.base.listener;

import com.bytedance.android.anniex.lite.base.LitePageDelegate;

import kotlin.Metadata;

@Metadata
public interface FullListener extends AnniexContainer, EventReporter, ViewLifecycleCallbacks, StatusListener {

    @Metadata
    public static final class FullListenerDefaults {

        /**
         * Does nothing with either argument.
         */
        public static void addListener(FullListener fullListener, LitePageDelegate delegate) {
        }
    }

    @Metadata
    abstract class BaseFullListener extends ViewProvider {
    }

    public abstract void addListener(BaseFullListener listener);

    public abstract void addListener(LitePageDelegate delegate);
}
