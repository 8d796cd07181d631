/*
 * Abstract RecyclerView adapter that fixes its view holder type to the nested ViewHolder. It owns
 * two private final containers for expansion state: a sparse int-to-boolean map and a list of
 * integers.
 */
package com.bytedance.swipeablerecyclerviewx;

import android.util.SparseBooleanArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class ExpandableAdapter<VH extends ExpandableAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {

    private final SparseBooleanArray expandedStates = new SparseBooleanArray();
    private final List<Integer> expandedPositions = new ArrayList<>();

    public abstract static class ViewHolder extends RecyclerView.ViewHolder {
        protected ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
