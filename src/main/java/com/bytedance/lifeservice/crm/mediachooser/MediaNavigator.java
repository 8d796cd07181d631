/*
 * Shared helper, reached through a lazily created instance, that packs arguments into intents and
 * opens the image preview, the video preview, the system camera and the system video recorder. The
 * preview methods copy their lists into a Bundle under fixed string keys, and very large image
 * lists go to the ImageCache singleton instead. The result-based variants launch through a
 * Fragment, so the answer comes back to it under requestCode. The camera and recorder methods
 * first look up a live host activity and check external storage. When storage or a capture app is
 * unavailable, they show a toast instead of throwing.
 */
package com.bytedance.lifeservice.crm.mediachooser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;

import androidx.fragment.app.Fragment;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.mediachooser.common.Attachment;
import com.bytedance.lifeservice.crm.mediachooser.common.IAttachmentList;
import com.bytedance.lifeservice.crm.mediachooser.image.ImageCache;
import com.bytedance.lifeservice.crm.mediachooser.image.ImagePreviewActivity;
import com.bytedance.lifeservice.crm.mediachooser.model.VideoAttachment;
import com.bytedance.lifeservice.crm.mediachooser.video.VideoPreviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 媒体组件参数封装
 */
public class MediaNavigator {
    /**
     * Patch dispatch slot: when PatchProxy reports isSupported, its result replaces the method
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static MediaNavigator instance;

    /**
     * Double-checked creation. The outer test avoids taking the lock once the instance exists, and
     * the inner test stops two threads that both saw null from each building one. The constructor
     * is public, so other instances can still be made alongside this one.
     */
    public static MediaNavigator getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4380);
        if (result.isSupported) {
            return (MediaNavigator) result.result;
        }
        if (instance == null) {
            synchronized (MediaNavigator.class) {
                if (instance == null) {
                    instance = new MediaNavigator();
                }
            }
        }
        return instance;
    }

    public MediaNavigator() {
    }

    /**
     * Thin delegate to MediaChooser.create; the caller continues with the returned builder's
     * setters and then start.
     */
    public MediaChooser createChooser(Activity activity, String route) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, route}, this, changeQuickRedirect, false, 4377);
        if (result.isSupported) {
            return (MediaChooser) result.result;
        }
        return MediaChooser.create(activity, route);
    }

    /**
     * Launches the image preview with plain startActivity, so no result comes back. clickDismiss,
     * longClickShare and enableFinishAnimation are unboxed with booleanValue, so they must be
     * non-null; otherwise a NullPointerException is thrown after the bundle is partly filled.
     */
    public void openImagePreview(List<String> images, List<String> selectedImages, int index, int maxImageCount, int minImageCount, Context context, String eventName, int previewFrom, boolean multiSelect, String extJson, Boolean clickDismiss, Boolean longClickShare, Boolean enableFinishAnimation, String popupTitle) {
        if (PatchProxy.proxy(new Object[]{images, selectedImages, new Integer(index), new Integer(maxImageCount), new Integer(minImageCount), context, eventName, new Integer(previewFrom), new Byte(multiSelect ? (byte) 1 : (byte) 0), extJson, clickDismiss, longClickShare, enableFinishAnimation, popupTitle}, this, changeQuickRedirect, false, 4371).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        if (images != null) {
            // Lists below 500 entries travel as a copy in the extras. At 500 or more, for example
            // 500 URLs, they go to ImageCache and only images_in_delegate is sent, which keeps the
            // list out of extras that pass through a size-limited binder transaction. A null list
            // sets neither key.
            if (images.size() < 500) {
                bundle.putStringArrayList("images_list", new ArrayList(images));
            } else {
                ImageCache.getInstance().cacheImages(images);
                bundle.putBoolean("images_in_delegate", true);
            }
        }
        if (selectedImages != null) {
            // Copied, so later changes to the caller's list do not show up in the extras.
            bundle.putStringArrayList("selected_images", new ArrayList(selectedImages));
        }
        // The index and both counts are passed as given, with no range check here.
        bundle.putInt("extra_index", index);
        bundle.putInt("max_image_count", maxImageCount);
        bundle.putString("event_name", eventName);
        bundle.putInt("preview_from", previewFrom);
        bundle.putBoolean("media_multi_select", multiSelect);
        bundle.putString("gd_ext_json", extJson);
        bundle.putInt("min_image_count", minImageCount);
        bundle.putBoolean("click_dismiss", clickDismiss.booleanValue());
        bundle.putBoolean("long_click_share", longClickShare.booleanValue());
        bundle.putBoolean("enable_finish_animation", enableFinishAnimation.booleanValue());
        bundle.putString("popup_title", popupTitle);
        // context both builds the explicit intent and starts it.
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same packing as openImagePreview, plus owner key and editability; the result goes back to
     * the fragment under requestCode.
     */
    public void openImagePreviewForResult(List<String> images, List<String> selectedImages, int index, int maxImageCount, int minImageCount, Fragment fragment, int requestCode, String eventName, int previewFrom, boolean multiSelect, String extJson, String ownerKey, boolean imageEditable, Bundle extras) {
        if (PatchProxy.proxy(new Object[]{images, selectedImages, new Integer(index), new Integer(maxImageCount), new Integer(minImageCount), fragment, new Integer(requestCode), eventName, new Integer(previewFrom), new Byte(multiSelect ? (byte) 1 : (byte) 0), extJson, ownerKey, new Byte(imageEditable ? (byte) 1 : (byte) 0), extras}, this, changeQuickRedirect, false, 4381).isSupported) {
            return;
        }
        Bundle args = new Bundle();
        if (images != null) {
            // Same 500-entry threshold and ImageCache hand-off as in openImagePreview.
            if (images.size() < 500) {
                args.putStringArrayList("images_list", new ArrayList(images));
            } else {
                ImageCache.getInstance().cacheImages(images);
                args.putBoolean("images_in_delegate", true);
            }
        }
        if (selectedImages != null) {
            args.putStringArrayList("selected_images", new ArrayList(selectedImages));
        }
        args.putInt("extra_index", index);
        args.putInt("max_image_count", maxImageCount);
        args.putString("event_name", eventName);
        args.putInt("preview_from", previewFrom);
        args.putBoolean("media_multi_select", multiSelect);
        args.putString("gd_ext_json", extJson);
        args.putString("owner_key", ownerKey);
        args.putInt("min_image_count", minImageCount);
        args.putBoolean("ve_image_editable", imageEditable);
        // Merged last, so any key in extras that matches one set above, for example extra_index,
        // overrides that value.
        if (extras != null) {
            args.putAll(extras);
        }
        // The fragment must be attached, because getActivity supplies the intent's context; the
        // result is delivered to the fragment's onActivityResult.
        Intent intent = new Intent(fragment.getActivity(), ImagePreviewActivity.class);
        intent.putExtras(args);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the video preview with preview mode 0.
     */
    public void openVideoPreview(Fragment fragment, int requestCode, IAttachmentList attachments, String extJson) {
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(requestCode), attachments, extJson}, this, changeQuickRedirect, false, 4370).isSupported) {
            return;
        }
        openVideoPreviewWithMode(fragment, requestCode, attachments, 0, extJson);
    }

    /**
     * Passes the whole list plus one chosen video. The loop overwrites on each match, so the last
     * VideoAttachment wins: for the list image, videoA, videoB it sends videoB.
     */
    public void openVideoPreviewWithMode(Fragment fragment, int requestCode, IAttachmentList attachments, int previewMode, String extJson) {
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(requestCode), attachments, new Integer(previewMode), extJson}, this, changeQuickRedirect, false, 4372).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        VideoAttachment videoAttachment = null;
        // With a null or empty list, the list is not stored and video_attachment is put as null. A
        // non-empty list with no video is stored, and video_attachment is still null.
        if (attachments != null && attachments.size() > 0) {
            for (Attachment attachment : attachments.getAllAttachments()) {
                if (attachment instanceof VideoAttachment) {
                    videoAttachment = (VideoAttachment) attachment;
                }
            }
            bundle.putSerializable("video_attachment_list", attachments);
        }
        bundle.putParcelable("video_attachment", videoAttachment);
        bundle.putInt("video_preview_mode", previewMode);
        Intent intent = new Intent(fragment.getActivity(), VideoPreviewActivity.class);
        // Put directly on the intent; the bundle has no gd_ext_json key, so the putExtras that
        // follows keeps this value.
        intent.putExtra("gd_ext_json", extJson);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns null for a null fragment, a fragment with no activity, or one whose activity is
     * finishing. openCamera and recordVideo treat null as a reason to do nothing.
     */
    private Activity findActivity(Fragment fragment) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{fragment}, this, changeQuickRedirect, false, 4379);
        if (result.isSupported) {
            return (Activity) result.result;
        } else if (fragment == null) {
            return null;
        } else {
            Activity activity = fragment.getActivity();
            if (activity == null || activity.isFinishing()) {
                return null;
            }
            return activity;
        }
    }

    /**
     * Asks a capture app for a photo and sends the result to the fragment under requestCode.
     */
    public void openCamera(Fragment fragment, int requestCode, Uri outputUri) {
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(requestCode), outputUri}, this, changeQuickRedirect, false, 4382).isSupported) {
            return;
        }
        Activity findActivity = findActivity(fragment);
        if (findActivity != null) {
            String externalStorageState;
            // A thrown exception becomes an empty state, which fails the mounted test below, so
            // the no-storage toast is shown instead of a crash.
            try {
                externalStorageState = Environment.getExternalStorageState();
            } catch (Exception unused) {
                externalStorageState = "";
            }
            // The string mounted is the value of Environment.MEDIA_MOUNTED; any other state, such
            // as removed or shared, stops here with a toast.
            if (!"mounted".equals(externalStorageState)) {
                UIUtils.displayToastWithIcon(findActivity, R.drawable.close_popup_textpage, R.string.photo_error_no_sdcard);
                return;
            }
            // The captured image is written to outputUri passed as the output extra.
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("output", outputUri);
            // startActivityForResult throws when no app handles the capture action; that case is
            // caught and reported with the no-camera message.
            try {
                fragment.startActivityForResult(intent, requestCode);
            } catch (Exception unused2) {
                UIUtils.displayToastWithIcon(findActivity, R.drawable.close_popup_textpage, R.string.photo_error_no_camera);
            }
        }
    }

    /**
     * Same activity lookup, storage check and error handling as openCamera, but with the
     * video-capture action; both failure toasts reuse the photo messages.
     */
    public void recordVideo(Fragment fragment, int requestCode, Uri outputUri) {
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(requestCode), outputUri}, this, changeQuickRedirect, false, 4378).isSupported) {
            return;
        }
        Activity findActivity = findActivity(fragment);
        if (findActivity != null) {
            String externalStorageState;
            try {
                externalStorageState = Environment.getExternalStorageState();
            } catch (Exception unused) {
                externalStorageState = "";
            }
            if (!"mounted".equals(externalStorageState)) {
                UIUtils.displayToastWithIcon(findActivity, R.drawable.close_popup_textpage, R.string.photo_error_no_sdcard);
                return;
            }
            Intent intent = new Intent("android.media.action.VIDEO_CAPTURE");
            intent.putExtra("output", outputUri);
            try {
                fragment.startActivityForResult(intent, requestCode);
            } catch (Exception unused2) {
                UIUtils.displayToastWithIcon(findActivity, R.drawable.close_popup_textpage, R.string.photo_error_no_camera);
            }
        }
    }
}
