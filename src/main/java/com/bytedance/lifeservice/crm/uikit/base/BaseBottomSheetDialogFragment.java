/*
 * Adds a per-fragment cache of looked-up views to BottomSheetDialogFragment. _$_findCachedViewById
 * returns the cached view for an id, or finds it in the current view hierarchy and stores it.
 * onDestroyView clears the cache after the superclass tears the view down, so lookups on a newly
 * created view search the new hierarchy. Each method first consults PatchProxy and skips its own
 * body when the call is reported as supported.
 */
package com.bytedance.lifeservice.crm.uikit.base;

import android.view.View;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Metadata;

@Metadata
public abstract class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Keyed by view id; holds only views that were found, never nulls.
   */
  public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();

  public void _$_clearFindViewByIdCache() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7395).isSupported) {
      return;
    }
    _$_findViewCache.clear();
  }

  public View _$_findCachedViewById(int i) {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 7396);
    if (proxy.isSupported) {
      return (View) proxy.result;
    }
    Map<Integer, View> map = _$_findViewCache;
    View view = map.get(Integer.valueOf(i));
    if (view != null) {
      return view;
    }
    View requireView = getView();
    // Returns null before the view exists or when the id is absent; such misses are not stored, so
    // a later call searches again.
    if (requireView == null || (view = requireView.findViewById(i)) == null) {
      return null;
    }
    map.put(Integer.valueOf(i), view);
    return view;
  }

  @Override public void onDestroyView() {
    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 7397).isSupported) {
      return;
    }
    super.onDestroyView();
    _$_clearFindViewByIdCache();
  }
}
