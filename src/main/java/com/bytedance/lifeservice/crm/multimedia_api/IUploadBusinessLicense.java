/*
 * Contract for starting a business-license upload from an Activity, with options passed in a
 * Bundle.
 */
package com.bytedance.lifeservice.crm.multimedia_api;

import android.app.Activity;
import android.os.Bundle;

import kotlin.Metadata;

@Metadata
public interface IUploadBusinessLicense {
    void uploadBusinessLicense(Activity activity, Bundle bundle);
}
