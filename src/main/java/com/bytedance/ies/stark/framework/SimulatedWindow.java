/*
 * Satisfies every abstract Window method around one FrameLayout given at construction. Focus
 * lookup, the decor view and the superDispatch event calls all go to that FrameLayout, and
 * getLayoutInflater uses the window's context. The other methods ignore their input or return
 * false, null or 0.
 */
package com.bytedance.ies.stark.framework;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * A Window for a popup's decor view, which has none of its own: input is dispatched to the decor
 * view, so a Window.Callback set on it sees the popup's events; the rest does nothing.
 */
public class SimulatedWindow extends Window {

    /**
     * Never replaced, so getDecorView and peekDecorView always return this same view.
     */
    private final FrameLayout decor;

    public SimulatedWindow(Context context, FrameLayout decor) {
        super(context);
        this.decor = decor;
    }

    @Override
    public void takeSurface(android.view.SurfaceHolder.Callback2 callback) {}

    @Override
    public void takeInputQueue(android.view.InputQueue.Callback callback) {}

    @Override
    public boolean isFloating() { return false; }

    @Override
    public void alwaysReadCloseOnTouchAttr() {}

    /**
     * The content calls leave the decor untouched: its children are whatever the caller put there,
     * and no call here adds or removes any.
     */
    @Override
    public void setContentView(int layoutResID) {}

    @Override
    public void setContentView(android.view.View view) {}

    @Override
    public void setContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {}

    @Override
    public void addContentView(android.view.View view, android.view.ViewGroup.LayoutParams params) {}

    @Override
    public void clearContentView() {}

    /**
     * Searches only the decor's subtree, so the result is null when focus lies outside it.
     */
    @Override
    public android.view.View getCurrentFocus() { return decor.findFocus(); }

    /**
     * Built from the context passed to the constructor, not from the decor view's context.
     */
    @Override
    public android.view.LayoutInflater getLayoutInflater() { return LayoutInflater.from(getContext()); }

    /**
     * Title, title colour and panels have nothing to act on here, so these calls do nothing.
     */
    @Override
    public void setTitle(java.lang.CharSequence title) {}

    @Override
    public void setTitleColor(int textColor) {}

    @Override
    public void openPanel(int featureId, android.view.KeyEvent event) {}

    @Override
    public void closePanel(int featureId) {}

    @Override
    public void togglePanel(int featureId, android.view.KeyEvent event) {}

    @Override
    public void invalidatePanelMenu(int featureId) {}

    /**
     * Returning false reports every panel shortcut and panel action as unhandled.
     */
    @Override
    public boolean performPanelShortcut(int featureId, int keyCode, android.view.KeyEvent event, int flags) { return false; }

    @Override
    public boolean performPanelIdentifierAction(int featureId, int id, int flags) { return false; }

    @Override
    public void closeAllPanels() {}

    @Override
    public boolean performContextMenuIdentifierAction(int id, int flags) { return false; }

    /**
     * Configuration changes are not passed on to the decor view.
     */
    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {}

    /**
     * Background and feature drawables are dropped; the decor keeps whatever background was set on
     * the view itself.
     */
    @Override
    public void setBackgroundDrawable(android.graphics.drawable.Drawable drawable) {}

    @Override
    public void setFeatureDrawableResource(int featureId, int resId) {}

    @Override
    public void setFeatureDrawableUri(int featureId, android.net.Uri uri) {}

    @Override
    public void setFeatureDrawable(int featureId, android.graphics.drawable.Drawable drawable) {}

    @Override
    public void setFeatureDrawableAlpha(int featureId, int alpha) {}

    @Override
    public void setFeatureInt(int featureId, int value) {}

    @Override
    public void takeKeyEvents(boolean get) {}

    /**
     * A Window.Callback hands an event back through these superDispatch calls; each returns
     * whether the decor view's tree consumed it.
     */
    @Override
    public boolean superDispatchKeyEvent(android.view.KeyEvent event) { return decor.dispatchKeyEvent(event); }

    @Override
    public boolean superDispatchKeyShortcutEvent(android.view.KeyEvent event) { return decor.dispatchKeyShortcutEvent(event); }

    @Override
    public boolean superDispatchTouchEvent(android.view.MotionEvent event) { return decor.dispatchTouchEvent(event); }

    @Override
    public boolean superDispatchTrackballEvent(android.view.MotionEvent event) { return decor.dispatchTrackballEvent(event); }

    @Override
    public boolean superDispatchGenericMotionEvent(android.view.MotionEvent event) { return decor.dispatchGenericMotionEvent(event); }

    @Override
    public android.view.View getDecorView() { return decor; }

    /**
     * Same as getDecorView, since the decor exists from construction onward.
     */
    @Override
    public android.view.View peekDecorView() { return decor; }

    /**
     * No state is saved, so restoreHierarchyState has nothing to read and ignores the bundle it
     * gets.
     */
    @Override
    public android.os.Bundle saveHierarchyState() { return null; }

    @Override
    public void restoreHierarchyState(android.os.Bundle savedInstanceState) {}

    @Override
    protected void onActive() {}

    @Override
    public void setChildDrawable(int featureId, android.graphics.drawable.Drawable drawable) {}

    @Override
    public void setChildInt(int featureId, int value) {}

    @Override
    public boolean isShortcutKey(int keyCode, android.view.KeyEvent event) { return false; }

    @Override
    public void setVolumeControlStream(int streamType) {}

    @Override
    public int getVolumeControlStream() { return 0; }

    /**
     * Bar colours are neither stored nor applied: the setters do nothing and the getters always
     * return 0.
     */
    @Override
    public int getStatusBarColor() { return 0; }

    @Override
    public void setStatusBarColor(int color) {}

    @Override
    public int getNavigationBarColor() { return 0; }

    @Override
    public void setNavigationBarColor(int color) {}

    @Override
    public void setDecorCaptionShade(int decorCaptionShade) {}

    @Override
    public void setResizingCaptionDrawable(android.graphics.drawable.Drawable drawable) {}

    @Override
    public void onMultiWindowModeChanged() {}

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {}
}
