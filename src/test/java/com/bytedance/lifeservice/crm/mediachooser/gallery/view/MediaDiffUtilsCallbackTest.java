/*
 * Runs MediaDiffUtilsCallback through DiffUtil with [a] before and [b, a] after, and records each
 * dispatched update as text. The expected result is a single insertion at 0 with no change, move
 * or removal. So the callback must tell the two fresh ImageInfo objects apart and see a as
 * unchanged.
 */
package com.bytedance.lifeservice.crm.mediachooser.gallery.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListUpdateCallback;

import com.bytedance.lifeservice.crm.mediachooser.album.AlbumHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The album grid's list diff. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaDiffUtilsCallbackTest {
    @Test
    public void diffReportsTheAddedItem() {
        AlbumHelper.MediaInfo a = new AlbumHelper.ImageInfo();
        AlbumHelper.MediaInfo b = new AlbumHelper.ImageInfo();
        List<AlbumHelper.MediaInfo> before = new ArrayList<>(Arrays.asList(a));
        // b goes ahead of a, so a shifts from position 0 to 1 while staying the same item.
        List<AlbumHelper.MediaInfo> after = new ArrayList<>(Arrays.asList(b, a));
        List<String> updates = new ArrayList<>();

        // dispatchUpdatesTo plays the computed diff onto the recording callback in order.
        DiffUtil.calculateDiff(new MediaDiffUtilsCallback(before, after)).dispatchUpdatesTo(new ListUpdateCallback() {
            public void onInserted(int position, int count) { updates.add("insert " + position + "+" + count); }
            public void onRemoved(int position, int count) { updates.add("remove " + position + "+" + count); }
            public void onMoved(int from, int to) { updates.add("move " + from + ">" + to); }
            public void onChanged(int position, int count, Object payload) { updates.add("change " + position + "+" + count); }
        });

        // "insert 0+1" is one item inserted at position 0, and any extra entry for a would fail
        // the test.
        assertEquals(Arrays.asList("insert 0+1"), updates);
    }
}
