/*
 * Checks that StarkTuxTabBar, once set up with a ViewPager, builds one tab per adapter page and
 * keeps the selection in step both ways. Moving the pager selects the matching tab, and selecting
 * a tab moves the pager. The pager has a fixed three-page adapter with titles, and the bar is set
 * up only after both views are in the activity's layout.
 */
package com.bytedance.ies.stark;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bytedance.ies.stark.framework.ui.StarkTuxTabBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The debug tool's tab bar over a ViewPager, as the monitor panel sets it up: a tab per page, selection both ways. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StarkTuxTabBarTest {

    @Test
    public void tabsFollowPagerAndSelectPages() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        StarkTuxTabBar tabBar = new StarkTuxTabBar(activity);
        ViewPager pager = new ViewPager(activity);
        // The pages are three plain views. isViewFromObject matches them because instantiateItem
        // returns the page view itself.
        pager.setAdapter(new PagerAdapter() {
            @Override public int getCount() { return 3; }
            @Override public boolean isViewFromObject(View view, Object object) { return view == object; }
            @Override public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }
            @Override public void destroyItem(ViewGroup container, int position, Object object) { container.removeView((View) object); }
            // The titles page0 to page2 give each tab its text.
            @Override public CharSequence getPageTitle(int position) { return "page" + position; }
        });
        root.addView(tabBar);
        // A fixed 400 pixel height gives the pager a size for layout.
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
        activity.setContentView(root);
        // Setup comes after the adapter is set, so the bar reads three pages from it.
        tabBar.setupWithViewPager(pager);

        assertEquals(3, tabBar.getTabCount());
        assertEquals(0, tabBar.getSelectedTabPosition());
        // Pager to bar: moving to page 2 selects tab 2.
        pager.setCurrentItem(2);
        assertEquals(2, tabBar.getSelectedTabPosition());
        // Bar to pager: selecting tab 1 sets the current item to 1.
        tabBar.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
    }
}
