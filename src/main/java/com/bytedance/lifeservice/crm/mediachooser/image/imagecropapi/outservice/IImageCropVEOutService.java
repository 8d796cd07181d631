/*
 * Service contract for the VE crop flow. It reports whether the image service is ready, supplies a
 * preview fragment, and starts a fixed-crop screen from a Fragment with an int and a Bundle. It
 * also fetches Loki activity data asynchronously.
 */
package com.bytedance.lifeservice.crm.mediachooser.image.imagecropapi.outservice;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bytedance.lifeservice.crm.mediachooser.image.imagecropapi.outservice.preview.ImageCropPreviewFragment;
import com.bytedance.news.common.service.manager.IService;

import java.util.ArrayList;
import java.util.List;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

@Metadata
public interface IImageCropVEOutService extends IService {
    /**
     * The callback receives an ArrayList and a List and returns Unit, so it yields no value.
     */
    void fetchLokiActivityDataAsync(Function2<? super ArrayList<Object>, ? super List<? extends Object>, Unit> function2);

    ImageCropPreviewFragment getImageCropPreviewFragment();

    boolean isVEImageServiceReady();

    void startFixedCropImageActivity(Fragment fragment, int i, Bundle bundle);
}
