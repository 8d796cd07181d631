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
     * Stateless helper that packs preview, camera and video arguments into intents.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static MediaNavigator instance;

    public static MediaNavigator getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 4380);
        if (result.isSupported) {
            return (MediaNavigator) result.result;
        }
        // Double checked lazy creation; the constructor is public, so other instances may still be
        // made directly.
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

    public MediaChooser createChooser(Activity activity, String str) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, str}, this, changeQuickRedirect, false, 4377);
        if (result.isSupported) {
            return (MediaChooser) result.result;
        }
        return MediaChooser.create(activity, str);
    }

    /**
     * All three Boolean arguments are unboxed, so passing null for any of them throws. Context
     * must be able to start activities without a new task flag as no flag is added here.
     */
    public void openImagePreview(List<String> list, List<String> list2, int i, int i2, int i3, Context context, String str, int i4, boolean z, String str2, Boolean bool, Boolean bool2, Boolean bool3, String str3) {
        if (PatchProxy.proxy(new Object[]{list, list2, new Integer(i), new Integer(i2), new Integer(i3), context, str, new Integer(i4), new Byte(z ? (byte) 1 : (byte) 0), str2, bool, bool2, bool3, str3}, this, changeQuickRedirect, false, 4371).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        if (list != null) {
            // Lists of 500 or more entries are kept in ImageCache instead of the bundle, keeping
            // the intent small; the receiver reads images_in_delegate to know where to look. A
            // list of 499 goes in the bundle, 500 does not.
            if (list.size() < 500) {
                bundle.putStringArrayList("images_list", new ArrayList(list));
            } else {
                ImageCache.getInstance().cacheImages(list);
                bundle.putBoolean("images_in_delegate", true);
            }
        }
        if (list2 != null) {
            bundle.putStringArrayList("selected_images", new ArrayList(list2));
        }
        bundle.putInt("extra_index", i);
        bundle.putInt("max_image_count", i2);
        bundle.putString("event_name", str);
        bundle.putInt("preview_from", i4);
        bundle.putBoolean("media_multi_select", z);
        bundle.putString("gd_ext_json", str2);
        bundle.putInt("min_image_count", i3);
        bundle.putBoolean("click_dismiss", bool.booleanValue());
        bundle.putBoolean("long_click_share", bool2.booleanValue());
        bundle.putBoolean("enable_finish_animation", bool3.booleanValue());
        bundle.putString("popup_title", str3);
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Same packing as openImagePreview, plus owner key and editability; the result goes back to
     * the fragment under request code i4.
     */
    public void openImagePreviewForResult(List<String> list, List<String> list2, int i, int i2, int i3, Fragment fragment, int i4, String str, int i5, boolean z, String str2, String str3, boolean z2, Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{list, list2, new Integer(i), new Integer(i2), new Integer(i3), fragment, new Integer(i4), str, new Integer(i5), new Byte(z ? (byte) 1 : (byte) 0), str2, str3, new Byte(z2 ? (byte) 1 : (byte) 0), bundle}, this, changeQuickRedirect, false, 4381).isSupported) {
            return;
        }
        Bundle bundle3 = new Bundle();
        if (list != null) {
            if (list.size() < 500) {
                bundle3.putStringArrayList("images_list", new ArrayList(list));
            } else {
                ImageCache.getInstance().cacheImages(list);
                bundle3.putBoolean("images_in_delegate", true);
            }
        }
        if (list2 != null) {
            bundle3.putStringArrayList("selected_images", new ArrayList(list2));
        }
        bundle3.putInt("extra_index", i);
        bundle3.putInt("max_image_count", i2);
        bundle3.putString("event_name", str);
        bundle3.putInt("preview_from", i5);
        bundle3.putBoolean("media_multi_select", z);
        bundle3.putString("gd_ext_json", str2);
        bundle3.putString("owner_key", str3);
        bundle3.putInt("min_image_count", i3);
        bundle3.putBoolean("ve_image_editable", z2);
        // Caller extras are applied last, so any key they share overwrites the values set above.
        if (bundle != null) {
            bundle3.putAll(bundle);
        }
        Intent intent = new Intent(fragment.getActivity(), ImagePreviewActivity.class);
        intent.putExtras(bundle3);
        fragment.startActivityForResult(intent, i4);
    }

    public void openVideoPreview(Fragment fragment, int i, IAttachmentList iAttachmentList, String str) {
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(i), iAttachmentList, str}, this, changeQuickRedirect, false, 4370).isSupported) {
            return;
        }
        // Mode 0 is passed as the default preview mode.
        openVideoPreviewWithMode(fragment, i, iAttachmentList, 0, str);
    }

    public void openVideoPreviewWithMode(Fragment fragment, int i, IAttachmentList iAttachmentList, int i2, String str) {
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(i), iAttachmentList, new Integer(i2), str}, this, changeQuickRedirect, false, 4372).isSupported) {
            return;
        }
        Bundle bundle = new Bundle();
        VideoAttachment videoAttachment = null;
        // The last VideoAttachment in the list wins; with a null or empty list, or no video among
        // the attachments, null is stored as video_attachment and the list is omitted.
        if (iAttachmentList != null && iAttachmentList.size() > 0) {
            for (Attachment attachment : iAttachmentList.getAllAttachments()) {
                if (attachment instanceof VideoAttachment) {
                    videoAttachment = (VideoAttachment) attachment;
                }
            }
            bundle.putSerializable("video_attachment_list", iAttachmentList);
        }
        bundle.putParcelable("video_attachment", videoAttachment);
        bundle.putInt("video_preview_mode", i2);
        // gd_ext_json goes straight on the intent while the rest goes through the bundle; both end
        // up in the same extras.
        Intent intent = new Intent(fragment.getActivity(), VideoPreviewActivity.class);
        intent.putExtra("gd_ext_json", str);
        intent.putExtras(bundle);
        fragment.startActivityForResult(intent, i);
    }

    /**
     * Null for a detached fragment or a finishing activity so callers skip both the launch and any
     * toast.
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
     * Needs the external storage state to be mounted; otherwise a no sdcard toast is shown and the
     * camera is not launched. A failing state query counts as not mounted.
     */
    public void openCamera(Fragment fragment, int i, Uri uri) {
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(i), uri}, this, changeQuickRedirect, false, 4382).isSupported) {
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
            // The captured image is written to uri passed as the output extra.
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("output", uri);
            try {
                // Launch failures, such as no app handling the action, are turned into a no camera
                // toast instead of propagating.
                fragment.startActivityForResult(intent, i);
            } catch (Exception unused2) {
                UIUtils.displayToastWithIcon(findActivity, R.drawable.close_popup_textpage, R.string.photo_error_no_camera);
            }
        }
    }

    /**
     * Same storage check and failure handling as openCamera, but with the video capture action.
     */
    public void recordVideo(Fragment fragment, int i, Uri uri) {
        if (PatchProxy.proxy(new Object[]{fragment, new Integer(i), uri}, this, changeQuickRedirect, false, 4378).isSupported) {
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
            intent.putExtra("output", uri);
            try {
                fragment.startActivityForResult(intent, i);
            } catch (Exception unused2) {
                UIUtils.displayToastWithIcon(findActivity, R.drawable.close_popup_textpage, R.string.photo_error_no_camera);
            }
        }
    }
}
