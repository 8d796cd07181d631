/*
 * Opens a URL, with or without an Activity; UrlRouter treats true as success.
 */
package com.bytedance.lifeservice.crm.utils.router;

import android.app.Activity;

public interface UrlHandler {

    boolean open(String url);

    boolean open(Activity activity, String url);

}
