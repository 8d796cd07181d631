/*
 * Controls a publish dialog hosted by a FragmentManager: it can be added hidden and then shown or
 * hidden. It also collects publish ids and links to a publish component and callback.
 */
package com.ss.android.ugc.aweme.services.external.legacy;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;

import com.ss.android.ugc.aweme.shortvideo.publish.PublishCallback;
import com.ss.android.ugc.aweme.tetris.BaseComponent;

public interface IPublishDialogFragment {
    /**
     * Adds the fragment under the given tag without showing it.
     */
    void addAndHide(FragmentManager fragmentManager, String tag);
    void show(FragmentManager fragmentManager, String name);
    void show();
    void hide();
    void addPublishId(String id);
    PublishCallback getPublishCallback();
    void attachPublishComponent(BaseComponent<ViewModel> component);
}
