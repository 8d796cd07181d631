/*
 * Handle for a pop-up container that exposes its fragment and view. show takes a lifecycle
 * listener, and both show and dismiss report their result as a boolean.
 */
package com.bytedance.ies.android.rifle.loader;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.bytedance.ies.android.rifle.container.lifecycle.ContainerLifecycleListener;

import kotlin.Metadata;

@Metadata
public interface IRifleContainerPopUpHandler extends IRifleContainerHandler {
    boolean dismiss();

    Fragment getFragment();

    View getRifleView();

    boolean show(ContainerLifecycleListener containerLifecycleListener);
}
