/*
 * Adds InsetMediaChooserFragment with two tabs, "content" and "album", opening on the album one,
 * then jumps the pager to the content page. Only the page now on show may have nested scrolling on
 * its image list, which lets an enclosing sheet follow that list. The page the chooser opened on
 * must have it turned off.
 */
package com.bytedance.lifeservice.crm.mediachooser.insetchooser;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.lifeservice.crm.mediachooser.R;
import com.bytedance.lifeservice.crm.mediachooser.gallery.view.MediaChooserViewPager;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The inset chooser in its sheet: only the page on show lets the sheet follow its list. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class InsetMediaChooserFragmentTest {

    @Test
    public void swipingToThePageTheChooserDidNotOpenOnLetsTheSheetFollowThatPagesList() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        InsetMediaChooserFragment chooser = new InsetMediaChooserFragment();
        Bundle args = new Bundle();
        args.putStringArrayList("tab_list", new ArrayList<>(Arrays.asList("content", "album")));
        // Opens on the album page, the second, so the pager attaches that page first.
        args.putInt("recommend_tab_id", 1);
        chooser.setArguments(args);
        // commitNow adds the fragment synchronously, and the idle that follows runs work posted
        // during that setup.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chooser).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        MediaChooserViewPager pager = chooser.requireView().findViewById(R.id.view_pager);

        // false switches pages without smooth scrolling, so the change takes effect at once.
        pager.setCurrentItem(0, false);

        // requireView throws if the content page has no view yet, so this line also checks that
        // switching created that page.
        View content = chooser.getTabItems().get(0).getFragment().requireView();
        View album = chooser.getTabItems().get(1).getFragment().requireView();
        assertTrue(((RecyclerView) content.findViewById(R.id.image_recycler_view)).isNestedScrollingEnabled());
        // Fails if the page the chooser opened on kept nested scrolling after it was left.
        assertFalse(((RecyclerView) album.findViewById(R.id.image_recycler_view)).isNestedScrollingEnabled());
    }
}
