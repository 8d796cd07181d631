/*
 * Declares two callbacks: handleActivityResult returns a boolean for an activity result, and
 * dispatchEvent receives an event.
 */
package com.bytedance.lifeservice.crm.crossplatform_api.bullet.api;

import android.content.Intent;

public interface ActivityResultCallback {
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data);

    public void dispatchEvent(com.bytedance.sdk.xbridge.cn.runtime.model.e event);
}
