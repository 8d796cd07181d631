/*
 * Every pad query answers false or zero, and every pad-only, keyboard, layout or orientation hook
 * does nothing, so callers take their phone path. Methods given both a pad lambda and an other
 * lambda run only the other one. A null other lambda is skipped, or yields null where a value is
 * expected.
 */
package com.ss.android.ugc.aweme.pad_api.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.View;

import com.ss.android.ugc.aweme.pad_api.orientation.OrientationChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Common pad service for a phone: never in pad mode, so every "other" operation runs and the
 * screen size is the display's own.
 */
public final class DefaultPadCommonService implements IPadCommonService {
    @Override
    public void dismissSoftKeyboard() {
    }

    @Override
    public void executeOperationInDifferentMode(Function0<Unit> padOperation, Function0<Unit> otherOperation) {
        if (otherOperation != null) {
            otherOperation.invoke();
        }
    }

    @Override
    public <T> T executeOperationInDifferentModeWithValue(Function0<? extends T> padOperation, Function0<? extends T> otherOperation) {
        return otherOperation == null ? null : otherOperation.invoke();
    }

    @Override
    public void executeOperationInPadMode(Function0<Unit> padOperation) {
    }

    @Override
    public void executeOperationInPadMode(Function0<Unit> padOperation, Function0<Unit> otherOperation) {
        // Delegates to executeOperationInDifferentMode, so only otherOperation runs.
        executeOperationInDifferentMode(padOperation, otherOperation);
    }

    @Override
    public Point getScreenSize(Context context, Point point) {
        if (context != null && point != null) {
            // Copies the display's pixel size into the caller's Point and returns that same
            // object, e.g. a 1080 by 2340 display sets (1080, 2340). A null context or point
            // leaves it untouched.
            point.set(context.getResources().getDisplayMetrics().widthPixels, context.getResources().getDisplayMetrics().heightPixels);
        }
        return point;
    }

    @Override
    public int getScreenWidth(int defaultWidth, Context context) {
        // The caller's default is passed back unchanged; context is not read.
        return defaultWidth;
    }

    @Override
    public boolean isInLandScape() {
        return false;
    }

    @Override
    public int isInLandScapeInt() {
        // 0 is the int counterpart of isInLandScape's false.
        return 0;
    }

    @Override
    public boolean isInPadLandscapeMode() {
        return false;
    }

    @Override
    public boolean isPad() {
        return false;
    }

    @Override
    public boolean isPadAndABOn() {
        return false;
    }

    @Override
    public boolean isPadCurrent() {
        return false;
    }

    @Override
    public boolean isPadExperimentOpen() {
        return false;
    }

    @Override
    public void recalculateFullPageView(Context context, View view) {
    }

    @Override
    public void registerOrientationChangedListener(OrientationChangedListener orientationChangedListener) {
    }

    @Override
    public void setOrientationForBehind(Activity activity, Configuration configuration) {
    }

    @Override
    public void unregisterOrientationChangedListener(OrientationChangedListener orientationChangedListener) {
    }
}
