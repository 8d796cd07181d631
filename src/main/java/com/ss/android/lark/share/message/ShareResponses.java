/*
 * Holder for concrete responses; the private constructor blocks instances, and BundleResponse
 * fills its fields during construction.
 */
package com.ss.android.lark.share.message;

import android.os.Bundle;

/**
 * Responses Lark sends back to a share.
 */
public final class ShareResponses {
    private ShareResponses() {
    }

    /**
     * A response read from the returned intent's extras.
     */
    public static class BundleResponse extends BaseResponse {
        public BundleResponse(Bundle bundle) {
            fromBundle(bundle);
        }
    }
}
