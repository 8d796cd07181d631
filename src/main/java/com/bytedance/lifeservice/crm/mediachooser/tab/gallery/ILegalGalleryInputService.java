/*
 * Service interface that decides whether the gallery tab page appears and builds its fragment for
 * a given GalleryPageView.
 */
package com.bytedance.lifeservice.crm.mediachooser.tab.gallery;

import com.bytedance.lifeservice.crm.mediachooser.gallery.page.AbsMediaFragment;
import com.bytedance.lifeservice.crm.mediachooser.gallery.page.GalleryPageView;
import com.bytedance.news.common.service.manager.IService;

public interface ILegalGalleryInputService extends IService {
    boolean shouldShowLegalGalleryFragment();
    AbsMediaFragment getLegalGalleryFragment(GalleryPageView view);
}
