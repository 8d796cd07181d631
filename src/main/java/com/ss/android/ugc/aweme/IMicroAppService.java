/*
 * Service contract for mini-app features: it builds a recent mini-app list adapter from a count,
 * fetches the most-used list for a MiniAppMarker, and supplies a collection fragment and UI
 * components.
 */
package com.ss.android.ugc.aweme;

import androidx.lifecycle.ViewModel;

import com.ss.android.ugc.aweme.base.fragment.AmeBaseFragment;
import com.ss.android.ugc.aweme.miniapp.MiniAppMarker;
import com.ss.android.ugc.aweme.miniapp.adapter.AbsMicroAppListAdapter;
import com.ss.android.ugc.aweme.tetris.BaseComponent;

import java.util.List;

import kotlin.Metadata;

@Metadata
public interface IMicroAppService {
    AbsMicroAppListAdapter createRecentlyMicroAppListAdapter(int count);

    void fetchMostUseMicroList(MiniAppMarker miniAppMarker);

    AmeBaseFragment createMicroAppCollectionFragment();

    List<BaseComponent<ViewModel>> getMiniAppComponents();
}
