/*
 * Checks the span sizes that LoadMoreRecyclerViewAdapter yields on a three-column
 * GridLayoutManager. An adapter with four content items is set on the list, so positions 0 to 3
 * are content and position 4 is the load-more footer.
 */
package com.ss.android.ugc.aweme.common.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class LoadMoreRecyclerViewAdapterTest {

    /** On a grid, the load-more footer takes the whole row; content rows take one span each. */
    @Test
    public void footerFillsGridRow() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        GridLayoutManager grid = new GridLayoutManager(list.getContext(), 3);
        list.setLayoutManager(grid);
        // The default GridLayoutManager lookup gives every position one span, so the span of 3
        // checked below can only come from the adapter once it is set on a list with this grid.
        list.setAdapter(new LoadMoreRecyclerViewAdapter() {
            @Override
            public int getContentCount() {
                return 4;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }
        });
        // Position 3, the last content item, keeps one span of the three.
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(3));
        // Position 4, just past the content count, is the footer and spans all 3 columns, so it
        // fills a whole row.
        assertEquals(3, grid.getSpanSizeLookup().getSpanSize(4));
    }
}
