/*
 * Keeps one loading overlay per preview position. attachLoading creates a full-size
 * DmtLoadingLayout, puts it on top of the given FrameLayout and records it under pos. showLoading
 * and hideLoading look it up by pos and do nothing for positions never attached. hideLoading also
 * removes the overlay from its parent while the array keeps its reference, so showing it again at
 * that position needs a new attachLoading.
 */
package com.bytedance.lifeservice.crm.uikit.indicator;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.commerce.base.preview.component.PreviewIndicator;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.dmt.ui.widget.DmtLoadingLayout;

public class LoadingIndicatorManager implements PreviewIndicator {
  public static ChangeQuickRedirect changeQuickRedirect;

  private SparseArray<View> loadingViews;

  public LoadingIndicatorManager() {
    loadingViews = new SparseArray<>();
  }

  @Override public void attachLoading(int pos, FrameLayout layout) {
    if (PatchProxy.proxy(new Object[]{ pos, layout }, this, changeQuickRedirect, false, 7536).isSupported) {
      return;
    }

    Context context = layout.getContext();
    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    DmtLoadingLayout loadingView = new DmtLoadingLayout(context);
    loadingView.setLayoutParams(lp);

    // Index getChildCount appends the overlay last, so it draws above the layout's existing
    // children.
    layout.addView(loadingView, layout.getChildCount());

    // Attaching the same pos twice replaces the stored view; the earlier overlay stays in its
    // layout.
    loadingViews.put(pos, loadingView);

    loadingView.setVisibility(View.VISIBLE);
  }

  @Override public void showLoading(int pos) {
    if (PatchProxy.proxy(new Object[]{ pos }, this, changeQuickRedirect, false, 7537).isSupported) {
      return;
    }
    View loadingView = loadingViews.get(pos);
    if (loadingView != null) {
      loadingView.setVisibility(View.VISIBLE);
    }
  }

  @Override public void hideLoading(int pos) {
    if (PatchProxy.proxy(new Object[]{ pos }, this, changeQuickRedirect, false, 7538).isSupported) {
      return;
    }
    View loadingView = loadingViews.get(pos);
    if (loadingView == null) {
      return;
    }

    loadingView.setVisibility(View.GONE);

    ViewGroup parent = (ViewGroup) loadingView.getParent();
    if (parent != null) {
      parent.removeView(loadingView);
    }
  }
}
