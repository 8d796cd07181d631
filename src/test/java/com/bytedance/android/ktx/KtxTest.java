/*
 * Robolectric tests for the ktx globals and main-thread helpers. The first initializes AppGlobals
 * twice and checks that the first configuration's executor and toast factory stay in effect for
 * text and resource-id toasts. The second posts a delayed task tied to an owner and an immediate
 * one without, then destroys the owner and runs the clock.
 */
package com.bytedance.android.ktx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import org.robolectric.RuntimeEnvironment;
import com.bytedance.android.ktx.concurrent.MainThreads;
import com.bytedance.android.ktx.context.AppContexts;
import com.bytedance.android.ktx.view.ToastFactory;
import com.bytedance.android.ktx.view.ToastsKt;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** The app starts ktx with its own toast factory (ShellApplication.initKtx); ktx calls go through it. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class KtxTest {

    @Test
    public void firstInitWinsAndToastsReachTheAppsFactory() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> shown = new ArrayList<>();
        // The factory records message texts, so toasts are checked as strings instead of being
        // shown.
        ToastFactory factory = shown::add;
        // A direct executor that here only serves as an identity to compare against.
        Executor io = Runnable::run;
        AppGlobals.INSTANCE.init(app, new AppGlobals.Configuration(io, null, factory));
        // A later call is ignored, so its factory never sees a message.
        AppGlobals.INSTANCE.init(app, new AppGlobals.Configuration(null, null, msg -> shown.add("second:" + msg)));

        assertTrue(AppGlobals.INSTANCE.isInitialized());
        assertSame(io, AppGlobals.INSTANCE.getIoExecutor());
        assertSame(app, AppContexts.INSTANCE.getApplication());
        ToastsKt.toast("saved");
        // The resource-id form is expected to arrive resolved, as the string the app returns for
        // that id.
        ToastsKt.toast(android.R.string.ok);
        assertEquals(2, shown.size());
        assertEquals("saved", shown.get(0));
        assertEquals(app.getString(android.R.string.ok), shown.get(1));
    }

    @Test
    public void delayedTaskIsDroppedWhenItsOwnerIsDestroyed() {
        Owner owner = new Owner();
        // The owner is set to RESUMED before posting, so the task is registered against a live
        // owner.
        owner.registry.setCurrentState(Lifecycle.State.RESUMED);
        int[] runs = new int[2];
        MainThreads.INSTANCE.postWithLifecycle(owner, 1000L, () -> runs[0]++);
        MainThreads.INSTANCE.postWithLifecycle(null, 0L, () -> runs[1]++);
        // On the main thread with no delay and no owner, the task ran at once.
        assertEquals(1, runs[1]);

        owner.registry.setCurrentState(Lifecycle.State.DESTROYED);
        // Two seconds covers the 1000 ms delay, so a count of 0 shows the task was dropped rather
        // than still waiting.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(0, runs[0]);
    }

    private static final class Owner implements LifecycleOwner {
        /**
         * createUnsafe skips the main-thread checks a LifecycleRegistry otherwise makes.
         */
        final LifecycleRegistry registry = LifecycleRegistry.createUnsafe(this);

        @NonNull
        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }
}
