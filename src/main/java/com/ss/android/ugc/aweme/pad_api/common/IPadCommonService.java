/*
 * Declares the shared pad-mode service: device and experiment checks, orientation queries, screen
 * sizing, keyboard dismissal, full-page view recalculation and orientation listener registration.
 * Several methods take a pad lambda and a non-pad lambda, so callers pass both branches and leave
 * the mode check to the implementation.
 */
package com.ss.android.ugc.aweme.pad_api.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.View;

import com.ss.android.ugc.aweme.pad_api.orientation.OrientationChangedListener;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

@Metadata
public interface IPadCommonService {
    void dismissSoftKeyboard();

    /**
     * Both branches are handed over together; the generic variant below instead returns the value
     * produced by whichever lambda is run.
     */
    void executeOperationInDifferentMode(Function0<Unit> padOperation, Function0<Unit> otherOperation);

    <T> T executeOperationInDifferentModeWithValue(Function0<? extends T> padOperation, Function0<? extends T> otherOperation);

    /**
     * Single-lambda overload with only a pad branch; the overload below adds a branch for the
     * other case.
     */
    void executeOperationInPadMode(Function0<Unit> padOperation);

    void executeOperationInPadMode(Function0<Unit> padOperation, Function0<Unit> otherOperation);

    Point getScreenSize(Context context, Point point);

    int getScreenWidth(int defaultWidth, Context context);

    boolean isInLandScape();

    /**
     * Integer form of isInLandScape, matching the int and boolean landscape flag pair in
     * IPadMobService.
     */
    int isInLandScapeInt();

    boolean isInPadLandscapeMode();

    boolean isPad();

    boolean isPadAndABOn();

    boolean isPadCurrent();

    boolean isPadExperimentOpen();

    void recalculateFullPageView(Context context, View view);

    /**
     * Takes the same listener type as unregisterOrientationChangedListener, so a caller removes a
     * listener by passing the instance it registered.
     */
    void registerOrientationChangedListener(OrientationChangedListener orientationChangedListener);

    void setOrientationForBehind(Activity activity, Configuration configuration);

    void unregisterOrientationChangedListener(OrientationChangedListener orientationChangedListener);
}
