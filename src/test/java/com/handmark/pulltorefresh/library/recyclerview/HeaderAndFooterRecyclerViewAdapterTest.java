/*
 * Wraps a five-item adapter in HeaderAndFooterRecyclerViewAdapter with one header and no footers.
 * It then moves an inner item and records the range-change events the wrapper sends to its
 * observers.
 */
package com.handmark.pulltorefresh.library.recyclerview;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The header/footer wrapper relays the wrapped list's changes at the wrapper's positions. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class HeaderAndFooterRecyclerViewAdapterTest {
    @Test
    public void itemMovedTowardTheStartRefreshesTheRowsBetweenTargetAndSource() {
        RecyclerView.Adapter<RecyclerView.ViewHolder> list = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // No view is ever laid out here, so a holder is never asked for.
                throw new UnsupportedOperationException();
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 5;
            }
        };
        List<ExtendRecyclerView.HeaderFooterItem> headers = new ArrayList<>();
        headers.add(new ExtendRecyclerView.HeaderFooterItem());
        HeaderAndFooterRecyclerViewAdapter wrapper = new HeaderAndFooterRecyclerViewAdapter(headers, null, list);
        List<int[]> changed = new ArrayList<>();
        // Only range changes are recorded; if the wrapper sent any other kind of event, the list
        // would stay empty and the size check would fail.
        wrapper.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                changed.add(new int[]{positionStart, itemCount});
            }
        });

        // A move from 3 to 1 spans inner positions 1 through 3. The count is 3 - 1 + 1 = 3, and
        // the start of 1 is shifted by the one header to 2.
        list.notifyItemMoved(3, 1);

        // items 1 to 3 sit after the one header, at wrapper rows 2 to 4
        assertEquals(1, changed.size());
        assertEquals(2, changed.get(0)[0]);
        assertEquals(3, changed.get(0)[1]);
    }
}
