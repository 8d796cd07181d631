/*
 * Exercises GalleryImageAdapter with its IMediaChooserDepend replaced through ServiceManager. One
 * test checks that a camera cell preloaded during construction still gets a click listener that is
 * set later. The other checks that reloading the same bucket with an item added at the front
 * notifies a change at position 0. The binding is a singleton shared by later tests, so tearDown
 * rebinds the implementation that ServiceLoader finds.
 */
package com.bytedance.lifeservice.crm.mediachooser.gallery.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.lifeservice.crm.mediachooser.R;
import com.bytedance.lifeservice.crm.mediachooser.album.AlbumHelper;
import com.bytedance.lifeservice.crm.mediachooser.common.ImageChooserConfig;
import com.bytedance.lifeservice.crm.mediachooser.depend.IMediaChooserDepend;
import com.ss.android.ugc.aweme.framework.services.ServiceManager;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;
import java.util.ServiceLoader;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The album grid's adapter: its cells and their taps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GalleryImageAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Without this, every later test in the run would get whatever proxy a test bound. Only the
     * first implementation ServiceLoader finds is used.
     */
    @After
    public void tearDown() {
        // Back to the app's own dependency for the tests that follow.
        ServiceManager.get().bind(IMediaChooserDepend.class, () -> ServiceLoader.load(IMediaChooserDepend.class,
                IMediaChooserDepend.class.getClassLoader()).iterator().next()).asSingleton();
    }

    @Test
    public void preloadedCameraCellTakesTheListenerSetAfterwards() throws Exception {
        // A dependency whose inflater serves the camera cell, so the adapter preloads it.
        CountDownLatch cameraPreloaded = new CountDownLatch(1);
        // A dynamic proxy that answers only two methods: isGlideReady returns true and
        // inflateViewByAndInflater is handled below. Every other method returns null.
        ServiceManager.get().bind(IMediaChooserDepend.class, () -> (IMediaChooserDepend) Proxy.newProxyInstance(
                IMediaChooserDepend.class.getClassLoader(), new Class<?>[]{IMediaChooserDepend.class}, (p, m, a) -> {
                    if (m.getName().equals("isGlideReady")) return true;
                    if (!m.getName().equals("inflateViewByAndInflater")) return null;
                    // a[1] is the layout id, and only the take-photo layout gets a real view.
                    if ((int) a[1] == R.layout.mediachooser_new_item_take_photo_recycler_andinflater) return new FrameLayout(context);
                    // Any other layout counts the latch down and gets null, and the await below
                    // waits for this.
                    cameraPreloaded.countDown();
                    return null;
                })).asSingleton();

        // The constructor starts the preload, which is why the test waits on the latch for up to 5
        // seconds before going on.
        GalleryImageAdapter adapter = new GalleryImageAdapter(null, new ImageChooserConfig(), context, AlbumHelper.BucketType.VIDEO);
        assertTrue(cameraPreloaded.await(5, TimeUnit.SECONDS));
        int[] taps = new int[1];
        // Set after the preload, so the already inflated camera view must take this listener and
        // not whatever listener was present when it was built.
        adapter.setCameraClickListener(v -> taps[0]++);

        // View type 3 yields the camera holder, as the tap count below confirms.
        RecyclerView.ViewHolder camera = adapter.onCreateViewHolder(new FrameLayout(context), 3);
        camera.itemView.performClick();

        assertEquals(1, taps[0]);
    }

    @Test
    public void sameBucketReloadedWithANewerItemFirstRedrawsTheShiftedCells() {
        GalleryImageAdapter adapter = new GalleryImageAdapter(null, new ImageChooserConfig(), context, AlbumHelper.BucketType.IMAGE);
        AlbumHelper.BucketInfo bucket = new AlbumHelper.BucketInfo();
        AlbumHelper.ImageInfo older = new AlbumHelper.ImageInfo();
        AlbumHelper.ImageInfo newer = new AlbumHelper.ImageInfo();
        // First load holds only the older item, in the same bucket that is reloaded below.
        adapter.updateMedia(Collections.singletonList(older), bucket, false);
        boolean[] redrawn = new boolean[1];
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                redrawn[0] = true;
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // A range change counts only if it starts at position 0, while a full onChanged
                // always counts.
                redrawn[0] |= positionStart == 0;
            }
        });

        // The newer item takes position 0, which showed the older one.
        adapter.updateMedia(Arrays.asList(newer, older), bucket, false);

        // Passes only if the adapter reported a full change or a range change that starts at 0.
        assertTrue(redrawn[0]);
    }
}
