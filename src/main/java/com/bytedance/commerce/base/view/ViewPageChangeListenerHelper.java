/*
 * Adapts ViewPager's page-change callbacks to optional Kotlin function listeners: each setter
 * stores one function, and each callback passes its arguments to the matching function only when
 * one is set.
 */
package com.bytedance.commerce.base.view;

import androidx.viewpager.widget.ViewPager;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

@Metadata
public final class ViewPageChangeListenerHelper implements ViewPager.OnPageChangeListener {
    private Function1<? super Integer, Unit> pageScrollStateListener;
    /**
     * Receives position, offset fraction and offset in pixels, in the order ViewPager reports
     * them.
     */
    private Function3<? super Integer, ? super Float, ? super Integer, Unit> pageScrolledListener;
    private Function1<? super Integer, Unit> pageSelectedListener;

    /**
     * Passing null clears the listener, and the matching callback then does nothing.
     */
    public final void setPageScrollStateListener(Function1<? super Integer, Unit> listener) {
        this.pageScrollStateListener = listener;
    }

    public final void setPageScrolledListener(Function3<? super Integer, ? super Float, ? super Integer, Unit> listener) {
        this.pageScrolledListener = listener;
    }

    public final void setPageSelectedListener(Function1<? super Integer, Unit> listener) {
        this.pageSelectedListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Reads the field into a local once, so the null check and the call use the same reference
        // even if a setter runs in between.
        Function3<? super Integer, ? super Float, ? super Integer, Unit> pageScrolledListener = this.pageScrolledListener;
        if (pageScrolledListener != null) {
            // Arguments are boxed because Kotlin function types take objects, not primitives.
            pageScrolledListener.invoke(Integer.valueOf(position), Float.valueOf(positionOffset), Integer.valueOf(positionOffsetPixels));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Function1<? super Integer, Unit> pageScrollStateListener = this.pageScrollStateListener;
        if (pageScrollStateListener != null) {
            pageScrollStateListener.invoke(Integer.valueOf(state));
        }
    }

    @Override
    public void onPageSelected(int position) {
        Function1<? super Integer, Unit> pageSelectedListener = this.pageSelectedListener;
        if (pageSelectedListener != null) {
            pageSelectedListener.invoke(Integer.valueOf(position));
        }
    }
}
