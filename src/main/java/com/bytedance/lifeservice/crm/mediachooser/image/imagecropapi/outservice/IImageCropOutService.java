/*
 * Service contract for image cropping. It can start cropping a Uri from an Activity, build the
 * crop Activity's Intent, or launch cropping with a Bundle, and it reads the result image URL back
 * from a returned Intent.
 */
package com.bytedance.lifeservice.crm.mediachooser.image.imagecropapi.outservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.bytedance.news.common.service.manager.IService;

import kotlin.Metadata;

@Metadata
public interface IImageCropOutService extends IService {
    String cutImageGetResultImageUrl(Intent intent);

    void cutImageWithActivityResult(Bundle bundle, Activity activity);

    Intent getCropImageActivityIntent(Context context);

    void startImageCrop(Activity activity, Uri uri);
}
