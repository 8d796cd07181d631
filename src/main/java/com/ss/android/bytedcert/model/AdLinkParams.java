package com.ss.android.bytedcert.model;

import com.ss.android.bytedcert.upload.BdResponse;

/** The init response a face flow was set up from. */
public class AdLinkParams {
    public final BdResponse response;

    public AdLinkParams(BdResponse response) {
        this.response = response;
    }
}
