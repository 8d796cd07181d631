package com.bytedance.lifeservice.crm.crossplatform_api.bullet.api;

import android.net.Uri;
import android.os.Bundle;

/**
 * Turns a raw url and its extras into the Uri that is opened.
 */
public interface BulletUrlBuilder {
    /**
     * build url
     *
     * @param url    url
     * @param extras extras
     * @return uri
     */
    Uri buildUrl(String url, Bundle extras);
}
