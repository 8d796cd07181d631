/*
 * Abstract image setup for Lynx: subclasses supply a background image loader and a list of image
 * Behavior objects.
 */
package com.bytedance.ies.bullet.lynx.init;

import com.zenlafen.tasm.behavior.Behavior;
import com.zenlafen.tasm.behavior.ui.background.BackgroundImageLoader;

import java.util.List;

public abstract class LynxImageConfig {
    public abstract BackgroundImageLoader getBackgroundImageLoader();

    public abstract List<Behavior> getImageBehaviors();
}
