/*
 * Declares the fluent facade over the media chooser. The setters return the API for chaining, and
 * setRequestCode returns void, so it ends the chain.
 */
package com.bytedance.lifeservice.crm.mediachooser_api;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.bytedance.lifeservice.crm.mediachooser.common.ImageChooserConfig;

import kotlin.Metadata;

@Metadata
public interface MediaChooserApi {
    @Metadata
    public interface ActivityResultCallback {
        /**
         * ChooserCallbackAdapter passes this boolean straight back as the listener's answer.
         */
        boolean handleActivityResult(Activity activity, Fragment fragment, int requestCode, int resultCode, Intent data);

        /**
         * Called from ChooserCallbackAdapter.launch with the intent the chooser wants launched.
         */
        void onIntentReady(Activity activity, Fragment fragment, Intent intent);
    }

    MediaChooserApi setActivityCallback(boolean showCamera, ActivityResultCallback callback);

    MediaChooserApi setConfig(ImageChooserConfig config);

    MediaChooserApi setMultiSelect(boolean isMulti);

    void setRequestCode(int requestCode);

    MediaChooserApi setShowVideo(boolean isCamera);
}
