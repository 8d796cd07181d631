/*
 * Service for starting real-name certification from an Activity with user info and two callback
 * proxies, and for building a request that downloads cert resources.
 */
package com.ss.android.ugc.aweme.cert_api;

import android.app.Activity;

import com.ss.android.ugc.aweme.lego.LegoRequest;

import java.util.HashMap;

public interface CertService {

    /**
     * 发起实名认证
     */
    void startBytedCert(Activity activity, HashMap<String, String> info, IAwemeCert.H5CallbackProxy h5CallbackProxy,
            IAwemeCert.IWebEventCallbackProxy webCallbackProxy);

    LegoRequest tryDownloadCertResTask();
}
