/*
 * Image-editing service looked up through ServiceManager: it supplies a crop preview fragment,
 * reports whether its image service is ready, and starts a fixed-crop activity for a request code.
 */
package com.bytedance.lifeservice.crm.mediachooser.image;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bytedance.news.common.service.manager.IService;

import kotlin.Metadata;

@Metadata
public interface IEditImageDepend extends IService {

    ImagePreviewFragment getImageCropPreviewFragment();

    boolean isVEImageServiceReady();

    void startFixedCropImageActivity(Fragment fragment, int requestCode, Bundle bundle);
}
