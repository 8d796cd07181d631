/*
 * Pairs a touch listener with the name of the inner view it applies to.
 */
package com.bytedance.ies.android.rifle.initializer.depend.business;

import android.view.View;

public interface ILynxInnerViewTouchListener {

    View.OnTouchListener getTouchListener();

    String getInnerViewName();
}
