/*
 * Factory contract for building a LoadMoreViewHolder inside a given parent ViewGroup.
 */
package com.ss.android.ugc.aweme.discover.adapter;

import android.view.ViewGroup;

public interface LoadMoreViewHolderFactory {
    LoadMoreViewHolder createViewHolder(ViewGroup viewGroup);
}
