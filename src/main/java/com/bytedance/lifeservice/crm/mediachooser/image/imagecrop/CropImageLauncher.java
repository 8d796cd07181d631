/*
 * Gathers an activity and a source image Uri, checks them, then opens CropImageActivity for a
 * result with request code 203 and a fixed 1:1 crop ratio. The preview rect, screen height and Uri
 * go into a Bundle wrapped under one intent extra, while the preview bitmap is handed to
 * PreviewHolder. Each PatchProxy check runs first, and when it reports the call as supported, its
 * result replaces the rest of the method.
 */
package com.bytedance.lifeservice.crm.mediachooser.image.imagecrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;

public final class CropImageLauncher {
    public static ChangeQuickRedirect patchRedirect;

    private Bitmap bitmap = null;
    /**
     * The value -1 marks an unset height, and hasValidCrop needs it above zero whenever a bitmap
     * is present.
     */
    private float screenHeight = -1.0f;
    private RectF previewRect = null;
    private Activity activity = null;
    private Uri imageUri = null;

    public final Activity getActivity() {
        return activity;
    }

    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    public final void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public final Uri getImageUri() {
        return this.imageUri;
    }

    public final RectF getPreviewRect() {
        return previewRect;
    }

    public final float getScreenHeight() {
        return screenHeight;
    }

    private final boolean canLaunch() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5382);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Launching needs both an activity and a Uri, so a null imageUri, for example, makes
        // launch a silent no-op.
        return activity != null && imageUri != null &&
                hasValidCrop();
    }

    private final boolean hasValidCrop() {
        // Without a bitmap the crop counts as valid; with one, previewRect must be set and
        // screenHeight positive, so the default -1 fails.
        return bitmap == null ||
                (previewRect != null && screenHeight > 0);
    }

    public final void launch() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5383).isSupported) {
            return;
        }
        if (!canLaunch()) {
            return;
        }

        Activity activity = this.activity;
        if (activity == null) {
            return;
        }
        // The bitmap, possibly null, goes through PreviewHolder rather than through the bundle.
        PreviewHolder.setBitmap(bitmap);
        Bundle bundle = new Bundle();
        bundle.putParcelable("PREVIEW_IMAGE_RECT", getPreviewRect());
        bundle.putFloat("screenHeight", getScreenHeight());
        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", getImageUri());
        bundle.putIntArray("CROP_IMAGE_CUSTOM_RATIO", new int[]{1, 1});
        Intent intent = new Intent();
        intent.setClass(activity, CropImageActivity.class);
        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle);

        Activity activity2 = getActivity();
        if (activity2 != null) {
            activity2.startActivityForResult(intent, 203);
        }
    }
}
