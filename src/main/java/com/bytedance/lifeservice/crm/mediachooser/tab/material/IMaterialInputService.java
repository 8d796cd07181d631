/*
 * Service interface that builds the material-choosing fragment for the GalleryPageView it will
 * belong to.
 */
package com.bytedance.lifeservice.crm.mediachooser.tab.material;

import com.bytedance.lifeservice.crm.mediachooser.gallery.page.AbsMediaFragment;
import com.bytedance.lifeservice.crm.mediachooser.gallery.page.GalleryPageView;
import com.bytedance.news.common.service.manager.IService;

public interface IMaterialInputService extends IService {
    AbsMediaFragment getMaterialChooseFragment(GalleryPageView view);
}
