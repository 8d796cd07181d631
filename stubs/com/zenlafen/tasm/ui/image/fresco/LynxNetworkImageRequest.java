// Stand-in for the Lynx engine's Fresco image request with extra HTTP headers (the engine is
// absent): the request as built; the headers are kept for a fetcher that reads them.
package com.zenlafen.tasm.ui.image.fresco;

import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.Map;

public class LynxNetworkImageRequest extends ImageRequest {
    private final Map<String, String> headers;

    protected LynxNetworkImageRequest(ImageRequestBuilder builder, Map<String, String> headers) {
        super(builder);
        this.headers = headers;
    }

    public static LynxNetworkImageRequest fromBuilderWithHeaders(ImageRequestBuilder builder,
            Map<String, String> headers) {
        return new LynxNetworkImageRequest(builder, headers);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
