/*
 * Turns an Image into Fresco image requests and wraps them in a supplier that fetches encoded
 * bytes from the first request that yields data. createImageRequests picks the sources: every
 * entry of url_list, or else url, or else local_uri. createDataSourceSupplier then makes one lazy
 * fetcher per request and hands the ordered list to FirstAvailableDataSourceSupplier, so earlier
 * URLs are tried first.
 */
package com.bytedance.lifeservice.crm.mediachooser.image.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.lifeservice.crm.mediachooser.baseui.Image;
import com.facebook.common.internal.Supplier;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.datasource.FirstAvailableDataSourceSupplier;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.net.TTCallerContext;

import java.util.ArrayList;
import java.util.List;

public class ImageRequestUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static ImageRequest[] createImageRequests(Image image, int width, int height) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{image, Integer.valueOf(width), Integer.valueOf(height)}, null, changeQuickRedirect, true, 5694);
        if (proxy.isSupported) {
            return (ImageRequest[]) proxy.result;
        }
        // A null Image gives an empty array, which createDataSourceSupplier turns into null.
        if (image == null) {
            return new ImageRequest[0];
        }
        // url_list takes priority: when it has entries, url and local_uri are ignored and one
        // request is built per entry, in list order.
        if (image.url_list != null && !image.url_list.isEmpty()) {
            ImageRequest[] requests = new ImageRequest[image.url_list.size()];
            for (int index = 0; index < image.url_list.size(); index++) {
                ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(image.url_list.get(index).url));
                // Auto-rotate lets the pipeline apply the image's orientation metadata.
                builder.setAutoRotateEnabled(true);
                // Resize hints apply only when both sizes are positive, so passing 0 for either
                // skips resizing.
                if (width > 0 && height > 0) {
                    builder.setResizeOptions(new ResizeOptions(width, height));
                }
                requests[index] = builder.build();
            }
            return requests;
        }
        // A non-empty url wins over local_uri; if both are empty, no request is made.
        String uri = TextUtils.isEmpty(image.url) ? image.local_uri : image.url;
        if (TextUtils.isEmpty(uri)) {
            return new ImageRequest[0];
        }
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri));
        builder.setAutoRotateEnabled(true);
        if (width > 0 && height > 0) {
            builder.setResizeOptions(new ResizeOptions(width, height));
        }
        return new ImageRequest[]{builder.build()};
    }

    public static Supplier<DataSource<CloseableReference<PooledByteBuffer>>> createDataSourceSupplier(ImageRequest[] imageRequests, TTCallerContext callerContext) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{imageRequests, callerContext}, null, changeQuickRedirect, true, 5697);
        if (proxy.isSupported) {
            return (Supplier) proxy.result;
        }
        // An empty array returns null rather than a supplier, so callers must check the result.
        if (imageRequests.length == 0) {
            return null;
        }
        List arrayList = new ArrayList(imageRequests.length * 2);
        for (final ImageRequest request : imageRequests) {
            // Each supplier captures its own request and fetches nothing until get() is called, so
            // a later request runs only when the earlier ones fail.
            arrayList.add(new Supplier<DataSource<CloseableReference<PooledByteBuffer>>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public DataSource<CloseableReference<PooledByteBuffer>> get() {
                    return fetch();
                }

                public DataSource<CloseableReference<PooledByteBuffer>> fetch() {
                    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5693);
                    if (proxy.isSupported) {
                        return (DataSource) proxy.result;
                    }
                    // Fetches the encoded bytes rather than a decoded bitmap, tagged with the
                    // caller context.
                    return Fresco.getImagePipeline().fetchEncodedImage(request, callerContext);
                }
            });
        }
        return FirstAvailableDataSourceSupplier.create(arrayList);
    }
}
