/*
 * Abstract RecyclerView adapter base that adds nothing; subclasses supply all view-holder logic.
 */
package com.ss.android.ugc.aweme.miniapp.adapter;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AbsMicroAppListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {}
