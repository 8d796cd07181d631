/*
 * Checks that release() on a new, empty SessionObserverList completes without an exception.
 */
package com.ss.android.ugc.aweme.base.ui.session;

import org.junit.Test;

public class SessionObserverListTest {

    /** Releasing a list, as its owner's destroy does, runs without throwing. */
    @Test
    public void releaseOnDestroy() {
        new SessionObserverList<String>().release();
    }
}
