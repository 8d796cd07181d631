/*
 * Binds a lighten ImageRequest2 to a plain ImageView through a Fresco DraweeHolder kept in the
 * view's tag. The first bind creates the holder, builds a hierarchy and controller, and ties
 * attach, detach and touch handling to the view through DraweeAttachListener. Later binds find the
 * holder in the tag and swap its hierarchy and controller. The view is then given the holder's
 * top-level drawable, so it shows the hierarchy.
 */
package com.bytedance.lighten.loader;

import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.lighten.core.ImageRequest2;
import com.bytedance.lighten.core.utils.TagCompat;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeHierarchy;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.imagepipeline.request.ImageRequest;

class DraweeHelper {

    /**
     * A null view or request is ignored. Whether this is a first bind depends only on the tag: any
     * tag that is not a DraweeHolder leads to a new holder, which replaces that tag once there is
     * something to load.
     */
    static void bind(ImageView view, ImageRequest2 request) {
        if (view == null || request == null) {
            return;
        }
        Object tag = TagCompat.getTag(view);
        DraweeHolder holder = null;
        if (tag instanceof DraweeHolder) {
            holder = (DraweeHolder) tag;
        }
        ImageRequest[] requests;
        // A fresh controller listener carrying this request is made for every bind.
        CoroutineLabel requestListener = new CoroutineLabel();
        requestListener.setRequest(request);
        if (holder == null) {
            // first bind: create a holder and tie it to the view's lifecycle
            holder = DraweeHolder.create(null, view.getContext());
            DraweeAttachListener attachListener = new DraweeAttachListener(holder);
            holder.setHierarchy(buildHierarchy(view, request));
            // A non-empty transformation list yields several requests, and the controller uses the
            // first available one. Otherwise a single request is built for the URI, and with
            // neither there is nothing to load.
            if (request.getTransformation() != null && !request.getTransformation().isEmpty()) {
                requests = ImageRequestHelper.createRequests(request);
            } else if (request.getUri() != null) {
                requests = new ImageRequest[]{
                    ImageRequestHelper.createRequest(request, request.getUri())};
            } else {
                requests = null;
            }
            // A first bind with nothing to load returns before any listener or tag is set, so the
            // view stays unchanged and the next bind is again treated as the first.
            if (requests == null || requests.length == 0) {
                return;
            }

            holder.setController(Fresco.newDraweeControllerBuilder().
                    setAutoPlayAnimations(request.isResizeEnabled()).
                    setControllerListener(requestListener).
                    setOldController(holder.getController()).
                    setFirstAvailableImageRequests(requests).
                    setRetainImageOnFailure(false).
                    setTapToRetryEnabled(request.getFadeDuration() > 0).build());

            if (view instanceof DraweeHolderHost) {
                ((DraweeHolderHost) view).setAttachListener(attachListener);
            }

            // A view already in a window gets no attach callback for that attachment, so the
            // holder is attached by hand before the listener is registered.
            if (isAttached(view)) {
                attachListener.onViewAttachedToWindow(view);
            }
            view.addOnAttachStateChangeListener(attachListener);
            // This replaces any touch listener the view had and routes touches to the holder,
            // which is what tap-to-retry depends on.
            view.setOnTouchListener(attachListener);
            // The tag is stored last, so a later bind only finds a holder that is fully set up.
            TagCompat.setTag(view, holder);
        } else {
            // Detaching first stops the current controller before the hierarchy and controller are
            // swapped, and the holder is attached again once the new controller is in place.
            holder.onDetach();
            holder.setHierarchy(buildHierarchy(view, request));
            if (request.getTransformation() != null && !request.getTransformation().isEmpty()) {
                requests = ImageRequestHelper.createRequests(request);
            } else if (request.getUri() != null) {
                requests = new ImageRequest[]{
                    ImageRequestHelper.createRequest(request, request.getUri())};
            } else {
                requests = null;
            }
            // With no request, the old controller is dropped and the holder reattached so the new
            // hierarchy is shown.
            if (requests == null || requests.length == 0) {
                holder.setController(null);
                holder.onAttach();
                view.setImageDrawable(holder.getTopLevelDrawable());
                return;
            }
            holder.setController(
                    Fresco.newDraweeControllerBuilder().setAutoPlayAnimations(request.isResizeEnabled()).
                            setControllerListener(requestListener).
                            setFirstAvailableImageRequests(requests).
                            setOldController(holder.getController()).
                            setRetainImageOnFailure(false).
                            setTapToRetryEnabled(request.getFadeDuration() > 0).build());
            holder.onAttach();
        }
        view.setImageDrawable(holder.getTopLevelDrawable());
    }

    private static GenericDraweeHierarchy buildHierarchy(ImageView view,
                                                         ImageRequest2 request) {
        if (view == null || request == null) {
            return null;
        }
        // Default rounding params are used unless circle options replace them. Scale types are
        // converted to Fresco's through ScaleTypeMapper.
        RoundingParams roundingParams = new RoundingParams();
        if (request.getCircleOptions() != null) {
            roundingParams = ImageRequestHelper.toRoundingParams(roundingParams,
                    request.getCircleOptions());
        }
        GenericDraweeHierarchyBuilder builder =
                new GenericDraweeHierarchyBuilder(view.getResources())
                        .setBackground(request.getErrorDrawable())
                        .setRoundingParams(roundingParams);

        if (request.getImageScaleType() != null) {
            builder.setActualImageScaleType(ScaleTypeMapper.toFrescoScaleType(request
                    .getImageScaleType()));
        }
        // A positive value here takes precedence over the placeholder drawable, which is used only
        // when the value is not positive.
        if (request.getMaxHeight() > 0) {
            builder.setPlaceholderImage(request.getMaxHeight());
            if (request.getScaleType() != null) {
                builder.setPlaceholderImageScaleType(
                        ScaleTypeMapper.toFrescoScaleType(request.getScaleType()));
            }
        } else if (request.getPlaceholderDrawable() != null) {
            builder.setPlaceholderImage(request.getPlaceholderDrawable());
        }
        // The failure, retry and fade settings each apply only to positive values, and a scale
        // type is set only together with its image.
        if (request.getErrorResId() > 0) {
            builder.setFailureImage(request.getErrorResId());
            if (request.getErrorScaleType() != null) {
                builder.setFailureImageScaleType(ScaleTypeMapper
                        .toFrescoScaleType(request.getErrorScaleType()));
            }
        }
        if (request.getFadeDuration() > 0) {
            builder.setRetryImage(request.getFadeDuration());
            if (request.getPlaceholderScaleType() != null) {
                builder.setRetryImageScaleType(ScaleTypeMapper
                        .toFrescoScaleType(request.getPlaceholderScaleType()));
            }
        }
        if (request.getMaxWidth() > 0) {
            builder.setFadeDuration(request.getMaxWidth());
        }
        return builder.build();
    }

    /**
     * API 19 and later ask the view directly, while older versions treat a present window token as
     * attached.
     */
    private static boolean isAttached(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return v.isAttachedToWindow();
        } else {
            return v.getWindowToken() != null;
        }
    }

    /**
     * Forwards the view's attach, detach and touch events to one holder. As a DraweeHolderHost,
     * its own setAttachListener does nothing.
     */
    private static class DraweeAttachListener implements View.OnAttachStateChangeListener,
            View.OnTouchListener, DraweeHolderHost {

        DraweeHolder<DraweeHierarchy> holder;

        public DraweeAttachListener(DraweeHolder<DraweeHierarchy> holder) {
            this.holder = holder;
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            if (holder != null) {
                holder.onAttach();
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            if (holder != null) {
                holder.onDetach();
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return holder != null && holder.onTouchEvent(event);
        }

        @Override
        public void setAttachListener(DraweeHolderHost listener) {
        }
    }

    /**
     * Views implementing this receive the attach listener on their first bind.
     */
    public interface DraweeHolderHost {
        void setAttachListener(DraweeHolderHost listener);
    }
}
