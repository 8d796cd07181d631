/*
 * Holds a RecyclerView item view together with the Context it was built with, its root view and an
 * empty int-keyed SparseArray, all set up at construction.
 */
package com.ss.android.ugc.aweme.shortvideo.widget.baseadapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class ViewHolder extends RecyclerView.ViewHolder
{
  public static ChangeQuickRedirect changeQuickRedirect;
  private Context context;
  private View rootView;
  private SparseArray<View> views;

  public ViewHolder(Context paramContext, View paramView)
  {
    super(paramView);
    this.context = paramContext;
    this.rootView = paramView;
    this.views = new SparseArray<>();
  }

  /**
   * Returns the proxy's holder when its result is supported; otherwise it returns a new holder for
   * the given context and view.
   */
  public static ViewHolder create(Context paramContext, View paramView)
  {
    PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[] { paramContext, paramView }, null, changeQuickRedirect, true, 37023);
    ViewHolder localViewHolder;
    if (localPatchProxyResult.isSupported)
      localViewHolder = (ViewHolder)localPatchProxyResult.result;
    else
      localViewHolder = new ViewHolder(paramContext, paramView);
    return localViewHolder;
  }
}
