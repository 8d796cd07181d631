/*
 * Hook that maps an access key to a WebResourceResponse.
 */
package com.bytedance.ies.android.rifle.initializer.depend.business;

import android.webkit.WebResourceResponse;

public interface IRifleUrlInterceptor {

    WebResourceResponse intercept(String accessKey);
}
