/*
 * Checks RemoteImageLoader.buildImageRequests, which turns a UrlModel's URL list into image
 * pipeline requests. It makes one request per non-empty URL, in list order. Each request carries
 * medium priority, the given ResizeOptions and decode options that use RGB_565 and decode only the
 * first frame. Null input, or a model with no URLs, gives an empty array.
 */
package com.ss.android.ugc.aweme.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;

import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.ss.android.ugc.aweme.base.model.UrlModel;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class RemoteImageLoaderTest {

    /** One request per non-empty URL, in list order, with the loader's priority, size and decode options. */
    @Test
    public void buildImageRequestsKeepsOrderAndSkipsEmptyUrls() {
        UrlModel model = new UrlModel();
        // The empty middle entry is skipped, so three URLs give two requests and b moves to index
        // 1.
        model.setUrlList(Arrays.asList("https://img.test/a.webp", "", "https://img.test/b.webp"));
        ResizeOptions size = new ResizeOptions(100, 80);
        // The third argument is left null in both tests.
        ImageRequest[] requests = RemoteImageLoader.buildImageRequests(model, size, null);
        assertEquals(2, requests.length);
        assertEquals(Uri.parse("https://img.test/a.webp"), requests[0].getSourceUri());
        assertEquals(Uri.parse("https://img.test/b.webp"), requests[1].getSourceUri());
        for (ImageRequest request : requests) {
            assertEquals(Priority.MEDIUM, request.getPriority());
            assertEquals(size, request.getResizeOptions());
            // RGB_565 stores two bytes per pixel instead of four and has no alpha channel.
            assertEquals(Bitmap.Config.RGB_565, request.getImageDecodeOptions().bitmapConfig);
            assertFalse(request.getImageDecodeOptions().decodeAllFrames);
        }
    }

    /** Missing input gives an empty array, never null. */
    @Test
    public void buildImageRequestsWithoutUrlsIsEmpty() {
        // A null model and a model whose list was never set both give length 0, so callers can
        // loop over the result without a null check.
        assertEquals(0, RemoteImageLoader.buildImageRequests(null, null, null).length);
        UrlModel empty = new UrlModel();
        assertEquals(0, RemoteImageLoader.buildImageRequests(empty, null, null).length);
    }
}
