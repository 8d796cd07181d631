/*
 * Supplies title-bar icon resources for the normal, night and immersive styles; each returns null
 * unless overridden.
 */
package com.bytedance.ies.android.rifle.initializer.depend.business;

public abstract class AbsTitleBarIconResIdProvider {

    public TitleBarIconRes normalStyle() {
        return null;
    }

    public TitleBarIconRes nightStyle() {
        return null;
    }

    public TitleBarIconRes immersiveStyle() {
        return null;
    }
}
