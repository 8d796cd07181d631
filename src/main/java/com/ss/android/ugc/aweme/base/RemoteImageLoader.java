/*
 * Points Fresco drawee views at remote images, either from a UrlModel holding candidate urls or
 * from a single url string. The RemoteImageView overloads cast the view to SimpleDraweeView and
 * pass it on. The UrlModel path goes through buildImageRequests, which decodes RGB_565 at MEDIUM
 * priority, and it shows the first request Fresco can satisfy. The String path builds one request,
 * defaults to ARGB_8888, and falls back to a default avatar when the url is empty. Each controller
 * is built on top of the view's old controller.
 */
package com.ss.android.ugc.aweme.base;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.ies.ugc.aweme.common.ui.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ImageDecodeOptions;
import com.facebook.imagepipeline.common.ImageDecodeOptionsBuilder;
import com.facebook.imagepipeline.common.Priority;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.ss.android.ugc.aweme.base.model.UrlModel;
import com.ss.android.ugc.aweme.base.ui.RemoteImageView;

import java.util.ArrayList;

public class RemoteImageLoader {
    static int sCount = 0;
    /**
     * Handed to each PatchProxy.proxy call in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * While this is false, every request from buildImageRequests is decorated by
     * ImageRequestDecorator.
     */
    private static boolean sSkipDecorator;

    public static void setImageResource(RemoteImageView remoteImageView, int resId) {
        // If PatchProxy.proxy reports isSupported, the call ends here and nothing else runs; the
        // same guard opens each method below, and buildImageRequests returns the proxy's result
        // instead.
        if (PatchProxy.proxy(new Object[]{remoteImageView, new Integer(resId)}, null, changeQuickRedirect, true, 24366).isSupported) {
            return;
        }
        setImageResource((SimpleDraweeView) remoteImageView, resId);
    }

    public static void setImageResource(SimpleDraweeView simpleDraweeView, int resId) {
        if (PatchProxy.proxy(new Object[]{simpleDraweeView, new Integer(resId)}, null, changeQuickRedirect, true, 24353).isSupported) {
            return;
        }
        if (simpleDraweeView != null) {
            // The resource id only becomes the source Uri of a throwaway ImageRequest, and that
            // Uri is set on the view; a null view is ignored.
            simpleDraweeView.setImageURI(ImageRequestBuilder.newBuilderWithResourceId(resId).build().getSourceUri());
        }
    }

    public static void loadImage(RemoteImageView remoteImageView, UrlModel urlModel, int width, int height, Postprocessor postprocessor) {
        if (PatchProxy.proxy(new Object[]{remoteImageView, urlModel, new Integer(width), new Integer(height), postprocessor}, null, changeQuickRedirect, true, 24369).isSupported) {
            return;
        }
        loadImage((SimpleDraweeView) remoteImageView, urlModel, width, height, postprocessor);
    }

    public static void loadImage(SimpleDraweeView simpleDraweeView, UrlModel urlModel, int width, int height, Postprocessor postprocessor) {
        if (!PatchProxy.proxy(new Object[]{simpleDraweeView, urlModel, new Integer(width), new Integer(height), postprocessor}, null, changeQuickRedirect, true, 24389).isSupported) {
            ResizeOptions resizeOptions = null;
            // A resize hint is built only when both sides are positive: 100x0 or -1x-1 gives null,
            // so the image is decoded without a resize target.
            if (width > 0 && height > 0) {
                resizeOptions = new ResizeOptions(width, height);
            }
            loadImage(simpleDraweeView, urlModel, resizeOptions, postprocessor);
        }
    }

    public static void loadImage(SimpleDraweeView simpleDraweeView, UrlModel urlModel, ResizeOptions resizeOptions, Postprocessor postprocessor) {
        // Nothing happens for a null view, a null model, or a model whose url list is null or
        // empty, and the view keeps what it showed.
        if (!PatchProxy.proxy(new Object[]{simpleDraweeView, urlModel, resizeOptions, postprocessor}, null, changeQuickRedirect, true, 24399).isSupported && simpleDraweeView != null && urlModel != null && urlModel.getUrlList() != null && urlModel.getUrlList().size() != 0) {
            ImageRequest[] buildImageRequests = buildImageRequests(urlModel, resizeOptions, postprocessor);
            // buildImageRequests still returns an empty array when every url in the list is empty,
            // and then the controller is left unchanged.
            if (buildImageRequests != null && buildImageRequests.length != 0) {
                // Fresco tries the requests in array order and shows the first one it can get;
                // passing the old controller lets the builder reuse it.
                simpleDraweeView.setController(((PipelineDraweeControllerBuilder) ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setOldController(simpleDraweeView.getController())).setFirstAvailableImageRequests(buildImageRequests)).build());
            }
        }
    }

    public static void loadImage(RemoteImageView remoteImageView, UrlModel urlModel) {
        if (PatchProxy.proxy(new Object[]{remoteImageView, urlModel}, null, changeQuickRedirect, true, 24382).isSupported) {
            return;
        }
        // The -1 sizes mean no resize and the null postprocessor means none; this path decodes
        // with RGB_565 at MEDIUM priority via buildImageRequests.
        loadImage(remoteImageView, urlModel, -1, -1, (Postprocessor) null);
    }

    public static void loadImage(RemoteImageView remoteImageView, String url) {
        if (PatchProxy.proxy(new Object[]{remoteImageView, url}, null, changeQuickRedirect, true, 24388).isSupported) {
            return;
        }
        loadImage(remoteImageView, url, -1, -1);
    }

    public static void loadImage(RemoteImageView remoteImageView, String url, int width, int height) {
        if (PatchProxy.proxy(new Object[]{remoteImageView, url, new Integer(width), new Integer(height)}, null, changeQuickRedirect, true, 24394).isSupported) {
            return;
        }
        // String urls default to ARGB_8888 decoding, unlike the UrlModel path.
        loadImage(remoteImageView, url, width, height, Bitmap.Config.ARGB_8888);
    }

    public static void loadImage(RemoteImageView remoteImageView, String url, int width, int height, Bitmap.Config config) {
        if (PatchProxy.proxy(new Object[]{remoteImageView, url, new Integer(width), new Integer(height), config}, null, changeQuickRedirect, true, 24376).isSupported) {
            return;
        }
        loadImage((SimpleDraweeView) remoteImageView, url, width, height, config);
    }

    public static void loadImage(SimpleDraweeView simpleDraweeView, String url, int width, int height, Bitmap.Config config) {
        if (PatchProxy.proxy(new Object[]{simpleDraweeView, url, new Integer(width), new Integer(height), config}, null, changeQuickRedirect, true, 24396).isSupported) {
            return;
        }
        loadImage(simpleDraweeView, url, width, height, config, (ControllerListener<ImageInfo>) null);
    }

    public static void loadImage(SimpleDraweeView simpleDraweeView, String url, int width, int height, Bitmap.Config config, ControllerListener<ImageInfo> controllerListener) {
        if (PatchProxy.proxy(new Object[]{simpleDraweeView, url, new Integer(width), new Integer(height), config, controllerListener}, null, changeQuickRedirect, true, 24380).isSupported) {
            return;
        }
        if (simpleDraweeView != null) {
            // A null or empty url shows the default avatar drawable rather than clearing the view.
            if (TextUtils.isEmpty(url)) {
                setImageResource(simpleDraweeView, R.drawable.ic_img_signin_defaultavatar);
                return;
            }
            ResizeOptions resizeOptions = null;
            if (width > 0 && height > 0) {
                resizeOptions = new ResizeOptions(width, height);
            }
            ImageRequestBuilder newBuilderWithSource = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url));
            if (resizeOptions != null) {
                newBuilderWithSource.setResizeOptions(resizeOptions);
            }
            // A null config leaves the request with its default decode options.
            if (config != null) {
                ImageDecodeOptionsBuilder imageDecodeOptionsBuilder = new ImageDecodeOptionsBuilder();
                imageDecodeOptionsBuilder.setBitmapConfig(config);
                newBuilderWithSource.setImageDecodeOptions(new ImageDecodeOptions(imageDecodeOptionsBuilder));
            }
            // Only one request is used here, and the listener, which may be null, is attached to
            // the new controller.
            simpleDraweeView.setController(((PipelineDraweeControllerBuilder) ((PipelineDraweeControllerBuilder) Fresco.newDraweeControllerBuilder().setOldController(simpleDraweeView.getController())).setControllerListener(controllerListener)).setImageRequest(newBuilderWithSource.build()).build());
        }
    }

    public static ImageRequest[] buildImageRequests(UrlModel urlModel, ResizeOptions resizeOptions, Postprocessor postprocessor) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{urlModel, resizeOptions, postprocessor}, null, changeQuickRedirect, true, 24360);
        if (result.isSupported) {
            return (ImageRequest[]) result.result;
        }
        // Defaults are MEDIUM priority and RGB_565 bitmaps, with no other change to the requests.
        return buildImageRequests(urlModel, resizeOptions, Priority.MEDIUM, postprocessor, Bitmap.Config.RGB_565);
    }

    public static ImageRequest[] buildImageRequests(UrlModel urlModel, ResizeOptions resizeOptions, Priority priority, Postprocessor postprocessor, Bitmap.Config config) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{urlModel, resizeOptions, priority, postprocessor, config}, null, changeQuickRedirect, true, 24385);
        if (result.isSupported) {
            return (ImageRequest[]) result.result;
        }
        // Returns an empty array, never null, for a missing or empty list, so callers only need to
        // check the length.
        if (urlModel == null || urlModel.getUrlList() == null || urlModel.getUrlList().size() == 0) {
            return new ImageRequest[0];
        }
        ArrayList arrayList = new ArrayList();
        // One decorator instance serves every request built in this call.
        ImageRequestDecorator decorator = null;
        if (!sSkipDecorator) {
            decorator = new ImageRequestDecorator();
        }
        // Urls keep their list order and empty ones are skipped: for ["a", "", "b"] the result
        // holds two requests, for a and then b.
        for (String url : urlModel.getUrlList()) {
            if (!StringUtils.isEmpty(url)) {
                ImageDecodeOptionsBuilder imageDecodeOptionsBuilder = new ImageDecodeOptionsBuilder();
                imageDecodeOptionsBuilder.setBitmapConfig(config);
                // Not all frames are decoded, which keeps animated images from being fully
                // decoded up front.
                imageDecodeOptionsBuilder.setDecodeAllFrames(false);
                ImageDecodeOptions imageDecodeOptions = new ImageDecodeOptions(imageDecodeOptionsBuilder);
                // Each url gets its own decode options object, all carrying the same bitmap
                // config.
                ImageRequestBuilder requestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).setRequestPriority(priority).setImageDecodeOptions(imageDecodeOptions);
                if (postprocessor != null) {
                    requestBuilder.setPostprocessor(postprocessor);
                }
                if (resizeOptions != null) {
                    requestBuilder.setResizeOptions(resizeOptions);
                }
                if (decorator != null) {
                    // The decorator runs last, so it receives the builder with priority, decode
                    // options, postprocessor and resize already set.
                    decorator.decorate(requestBuilder);
                }
                arrayList.add(requestBuilder.build());
            }
        }
        // Reached when every url in the list was empty.
        if (arrayList.size() == 0) {
            return new ImageRequest[0];
        }
        return (ImageRequest[]) arrayList.toArray(new ImageRequest[arrayList.size()]);
    }
}
