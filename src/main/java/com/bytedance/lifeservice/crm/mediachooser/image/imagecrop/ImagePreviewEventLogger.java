/*
 * Reports image preview and edit analytics through AppLogNewUtils.onEventV3Bundle, and each event
 * starts from a base bundle holding multi_publisher_type and entrance. The button type chosen in
 * onEventEditInterButtonClick is kept and added as button_type to later reduction, cancel and
 * complete events, so those report an empty string until that call has happened. The publisher
 * type and entrance must be set before logging, or events carry empty strings.
 */
package com.bytedance.lifeservice.crm.mediachooser.image.imagecrop;

import android.os.Bundle;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.common.lib.AppLogNewUtils;

public class ImagePreviewEventLogger {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Empty-string defaults keep the base bundle values non-null, since the setters skip null.
     */
    private String multiPublisherType = "";
    private String entrance = "";
    private String buttonType = "";

    public void setMultiPublisherType(String multiPublisherType) {
        // A null argument is ignored, leaving the previous value in place.
        if (multiPublisherType != null) {
            this.multiPublisherType = multiPublisherType;
        }
    }

    public void setEntrance(String entrance) {
        if (entrance != null) {
            this.entrance = entrance;
        }
    }

    public String getMultiPublisherType() {
        return multiPublisherType;
    }

    private Bundle buildEventBundle() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5596);
        if (proxy.isSupported) {
            return (Bundle) proxy.result;
        }
        // A new bundle on each call keeps keys added by one event, such as button_type, out of the
        // next.
        Bundle bundle = new Bundle();
        bundle.putCharSequence("multi_publisher_type", multiPublisherType);
        bundle.putCharSequence("entrance", entrance);
        return bundle;
    }

    public void logPreviewShow() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5597).isSupported) {
            return;
        }
        AppLogNewUtils.onEventV3Bundle("image_preview_show", buildEventBundle());
    }

    public void logPreviewEdit() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5592).isSupported) {
            return;
        }
        AppLogNewUtils.onEventV3Bundle("image_preview_edit", buildEventBundle());
    }

    public void onEventEditInterButtonClick(String buttonType) {
        if (PatchProxy.proxy(new Object[]{buttonType}, this, patchRedirect, false, 5598).isSupported) {
            return;
        }
        // One bundle is sent under two event names with the same button_type.
        Bundle buildEventBundle = buildEventBundle();
        buildEventBundle.putCharSequence("button_type", buttonType);
        AppLogNewUtils.onEventV3Bundle("edit_inter_button_click", buildEventBundle);
        AppLogNewUtils.onEventV3Bundle("image_preview_cut_edit", buildEventBundle);
        // Stored after logging and without a null check, so it becomes the button_type of later
        // reduction, cancel and complete events.
        this.buttonType = buttonType;
    }

    public void logEditReductionClick() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 5600).isSupported) {
            return;
        }
        Bundle buildEventBundle = buildEventBundle();
        // Uses the last inter-button type, or an empty string if no inter-button click has
        // happened yet.
        buildEventBundle.putCharSequence("button_type", this.buttonType);
        AppLogNewUtils.onEventV3Bundle("edit_reduction_button_click", buildEventBundle);
    }

    public void onEventEditCancelButtonClick(String withEdit) {
        if (PatchProxy.proxy(new Object[]{withEdit}, this, patchRedirect, false, 5593).isSupported) {
            return;
        }
        Bundle buildEventBundle = buildEventBundle();
        // The same withEdit value fills both with_edit and with_cut.
        buildEventBundle.putCharSequence("with_edit", withEdit);
        buildEventBundle.putCharSequence("with_cut", withEdit);
        buildEventBundle.putCharSequence("button_type", this.buttonType);
        AppLogNewUtils.onEventV3Bundle("edit_cancel_button_click", buildEventBundle);
    }

    public void onEventEditCompleteButtonClick(String withEdit) {
        if (PatchProxy.proxy(new Object[]{withEdit}, this, patchRedirect, false, 5594).isSupported) {
            return;
        }
        Bundle buildEventBundle = buildEventBundle();
        // As on cancel, with_cut mirrors with_edit and button_type repeats the stored type.
        buildEventBundle.putCharSequence("with_edit", withEdit);
        buildEventBundle.putCharSequence("with_cut", withEdit);
        buildEventBundle.putCharSequence("button_type", this.buttonType);
        AppLogNewUtils.onEventV3Bundle("edit_complete_button_click", buildEventBundle);
    }

    public void onEventImagePreviewExit(String withEdit) {
        if (PatchProxy.proxy(new Object[]{withEdit}, this, patchRedirect, false, 5595).isSupported) {
            return;
        }
        Bundle buildEventBundle = buildEventBundle();
        // Only with_edit is added, so button_type is not sent on exit.
        buildEventBundle.putCharSequence("with_edit", withEdit);
        AppLogNewUtils.onEventV3Bundle("image_preview_exit", buildEventBundle);
    }

    public void onEventImageDeleteButtonClick(String withEdit) {
        if (PatchProxy.proxy(new Object[]{withEdit}, this, patchRedirect, false, 5599).isSupported) {
            return;
        }
        Bundle buildEventBundle = buildEventBundle();
        // Like exit, this event carries with_edit but no button_type.
        buildEventBundle.putCharSequence("with_edit", withEdit);
        AppLogNewUtils.onEventV3Bundle("image_delete_button_click", buildEventBundle);
    }
}
