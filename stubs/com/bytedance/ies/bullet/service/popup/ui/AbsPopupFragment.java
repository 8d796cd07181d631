// Stands in for the container SDK's popup fragment (absent here): the popup's container view,
// which the popup SDK sets when it lays out its content (no popup SDK here).
package com.bytedance.ies.bullet.service.popup.ui;

import android.widget.FrameLayout;
import androidx.fragment.app.Fragment;

public abstract class AbsPopupFragment extends Fragment {
    private FrameLayout popupContainerView;

    public boolean isContainerViewInitialized() {
        return popupContainerView != null;
    }

    public FrameLayout getPopupContainerView() {
        if (popupContainerView == null) {
            throw new IllegalStateException("popupContainerView not initialized");
        }
        return popupContainerView;
    }
}
