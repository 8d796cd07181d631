package com.bytedance.lifeservice.crm.assistant_api.callback;

import kotlin.i;

@i
public interface SchemeCallback {
    /**
     * Called with the scheme string once it is received.
     */
    void onSchemeReceived(String str);
}
