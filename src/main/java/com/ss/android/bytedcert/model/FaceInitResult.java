/*
 * Wraps an init response and reads two flags from its result data once, at construction time.
 */
package com.ss.android.bytedcert.model;

import com.ss.android.bytedcert.upload.BdResponse;

/** The init response a face flow was set up from. */
public class FaceInitResult {
    public final BdResponse response;
    /** The init response asks for a face comparison, or a result query, after liveness. */
    public final boolean compareRequired;
    public final boolean queryRequired;

    public FaceInitResult(BdResponse response) {
        this.response = response;
        org.json.JSONObject data = response == null ? null : response.resultData;
        // A null response or missing result data leaves both flags false, and optBoolean also
        // gives false when the key is absent or cannot be read as a boolean.
        compareRequired = data != null && data.optBoolean("face_compare");
        queryRequired = data != null && data.optBoolean("query");
    }
}
