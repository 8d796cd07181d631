/*
 * Checks that a page-selected listener, registered through the helper that
 * ViewKt.registerPageChangeListener hands to its block, hears a ViewPager selection. A three-page
 * adapter gives the pager pages to move between, and every selected position is collected into a
 * list so the exact sequence can be compared.
 */
package com.bytedance.commerce.base.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewPageChangeListenerHelperTest {
    @Test
    public void registeredListenerHearsThePageSelected() {
        ViewPager pager = new ViewPager(RuntimeEnvironment.getApplication());
        // A minimal adapter: three plain views, where each page is its own key object, so
        // isViewFromObject is an identity check.
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = new View(container.getContext());
                container.addView(page);
                return page;
            }
        });
        List<Integer> selected = new ArrayList<>();
        // The helper block and the listener are both Kotlin function types, so each one returns
        // Unit.INSTANCE from Java.
        ViewKt.registerPageChangeListener(pager, helper -> {
            helper.setPageSelectedListener(position -> {
                selected.add(position);
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });
        // Moving from the initial page 0 to page 2 should report exactly one selection, position
        // 2.
        pager.setCurrentItem(2);
        assertEquals(Collections.singletonList(2), selected);
    }
}
