/*
 * One test ties ViewLifecycle to a view and a hand-driven lifecycle owner. It checks that the
 * view's lifecycle copies the owner's state while the view is attached and ends when the view
 * detaches.
 */
package com.ss.android.ugc.aweme.commercialize.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class ViewLifecycleTest {

    /**
     * The owner exposes its registry, so the test can set and step its state directly.
     */
    static class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }

    @Test
    public void mirrorsTheOwnerWhileAttachedAndEndsOnDetach() {
        Owner owner = new Owner();
        owner.registry.setCurrentState(Lifecycle.State.RESUMED);
        View view = new View(RuntimeEnvironment.getApplication());
        ViewLifecycle viewLifecycle = new ViewLifecycle(view, owner);

        // Attaching copies the owner's current state, RESUMED, at once.
        viewLifecycle.onViewAttachedToWindow(view);
        assertEquals(Lifecycle.State.RESUMED, viewLifecycle.getLifecycle().getCurrentState());

        // ON_PAUSE moves the owner from RESUMED to STARTED, and the attached view's lifecycle
        // follows.
        owner.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        assertEquals(Lifecycle.State.STARTED, viewLifecycle.getLifecycle().getCurrentState());

        // Detaching moves the view's lifecycle to DESTROYED even though the owner is still
        // STARTED.
        viewLifecycle.onViewDetachedFromWindow(view);
        assertEquals(Lifecycle.State.DESTROYED, viewLifecycle.getLifecycle().getCurrentState());
    }
}
