package com.ss.android.ugc.aweme.commercialize.button;

import kotlin.Unit;
import kotlin.Metadata;
import kotlin.jvm.functions.Function0;

/**
 * This is a dependency that button code calls to schedule work against playback time rather than
 * wall-clock time.
 */
@Metadata
public interface IAdButtonDepend
{
    /**
     * Runs the action once the given number of milliseconds has been played.
     *
     * @param milliSeconds the milliseconds to wait.
     * @param action       the action to call back.
     */
    void callAfterPlayMilliSeconds(int milliSeconds, Function0<Unit> action);
}
