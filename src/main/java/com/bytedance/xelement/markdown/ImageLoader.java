/*
 * Loads one image URL through Fresco into a top-level drawable, records its size once decoded and
 * reports failures to the context. The constructor runs load on the UI thread. When asked to wait,
 * it blocks up to 100 ms on a latch that load releases when it returns, whether load bailed out
 * early or started the request. Decoding finishes later in the controller listener, which fills
 * width and height, sets loaded and calls the DrawableCallback. Until those steps run, width,
 * height and drawable keep their defaults.
 */
package com.bytedance.xelement.markdown;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.DraweeHolder;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zenlafen.tasm.LynxError;
import com.zenlafen.tasm.base.LLog;
import com.zenlafen.tasm.behavior.LynxContext;
import com.zenlafen.tasm.behavior.ui.image.ImageUrlRedirectUtils;
import com.zenlafen.tasm.image.ImageErrorCodeUtils;
import com.zenlafen.tasm.ui.image.fresco.LoopCountModifyingBackend;
import com.zenlafen.tasm.ui.image.fresco.LynxNetworkImageRequest;
import com.zenlafen.tasm.ui.image.helper.ByteDanceFrescoUtils;
import com.zenlafen.tasm.utils.UIThreadUtils;
import com.ttreader.tttext.lite.TTTextUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ImageLoader {

  /**
   * Caps the decoded size only when the caller passes resize as true.
   */
  private static final ResizeOptions RESIZE_OPTIONS = new ResizeOptions(1000, 1000);

  private AbstractDraweeControllerBuilder controllerBuilder;
  private DraweeController controller;
  private BaseControllerListener listener;
  private ScalingUtils.ScaleType scaleType;
  private DraweeHolder<GenericDraweeHierarchy> holder;

  /**
   * Zero until a final image is set, so read these only after isLoaded returns true.
   */
  public int width;
  public int height;
  /**
   * Stays null when the URL is missing or relative, or when no callback was given; nothing is
   * drawn in those cases.
   */
  public Drawable drawable;
  private boolean loaded = false;
  private String src = null;
  private LynxContext context;
  /**
   * One-shot: load counts it down exactly once on every path, so any later wait returns at once.
   */
  private CountDownLatch latch = new CountDownLatch(1);

  public LynxContext getContext() {
    return this.context;
  }

  public boolean isLoaded() {
    return loaded;
  }

  /**
   * The wait is bounded: after 100 ms the constructor returns even if load has not finished, and
   * an interrupt is only printed, so callers must check drawable or isLoaded rather than assume
   * completion.
   */
  ImageLoader(
      String src,
      LynxContext context,
      DrawableCallback drawableCallback,
      ScalingUtils.ScaleType scaleType,
      boolean resize,
      boolean waitForLoad) {
    UIThreadUtils.runOnUiThreadImmediately(
        () -> load(src, context, drawableCallback, resize, scaleType));
    if (waitForLoad) {
      try {
        latch.await(100, TimeUnit.MILLISECONDS);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }

  private void load(
      String src,
      LynxContext context,
      DrawableCallback drawableCallback,
      boolean resize,
      ScalingUtils.ScaleType scaleType) {
    this.src = src;
    this.context = context;
    Uri uri = null;
    // The redirect runs before parsing, so the scheme check sees the rewritten URL.
    if (this.src != null) {
      this.src = ImageUrlRedirectUtils.redirectUrl(getContext(), this.src);
      uri = Uri.parse(this.src);
      // A URL with no scheme, such as images/a.png, is logged and then treated like a missing one.
      if (uri.getScheme() == null) {
        uri = null;
        LLog.e("Lynx", "Image src should not be relative url : " + this.src);
      }
    }
    // The early exit must still release the latch, or a waiting constructor would block for the
    // full 100 ms.
    if (uri == null || uri == Uri.EMPTY) {
      latch.countDown();
      return;
    }

    // Without a callback no request is built, and holder and drawable stay null, so the block at
    // the end is skipped as well.
    if (drawableCallback != null) {
      ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
      if (resize) {
        builder.setResizeOptions(RESIZE_OPTIONS);
      }
      ByteDanceFrescoUtils.fixAnimationBug(builder);
      LynxNetworkImageRequest request =
          LynxNetworkImageRequest.fromBuilderWithHeaders(builder, null);
      this.controllerBuilder = Fresco.newDraweeControllerBuilder();
      this.scaleType = scaleType;

      this.listener =
          new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
              super.onFinalImageSet(id, imageInfo, anim);
              // Static images take their size from the bitmap and animated ones from the
              // drawable's intrinsic size; any other final image sets nothing and leaves loaded
              // false.
              if (imageInfo instanceof CloseableStaticBitmap) {
                CloseableStaticBitmap closeableStaticBitmap = (CloseableStaticBitmap) imageInfo;
                // The cloned reference is closed once the size has been read.
                CloseableReference<Bitmap> bitmapReference =
                    closeableStaticBitmap.cloneUnderlyingBitmapReference();
                // A missing bitmap reference or bitmap is reported with code 30102 and leaves
                // loaded false, so the node is never notified.
                if (bitmapReference == null) {
                  LynxError e =
                      new LynxError(
                          30102,
                          "Failed to load image，the reason is get null bitmap reference from response",
                          "",
                          "error");
                  ImageLoader.this.getContext().reportResourceError(ImageLoader.this.src, "image", e);
                } else {
                  Bitmap bitmap = bitmapReference.get();
                  if (bitmap == null) {
                    LynxError e =
                        new LynxError(
                            30102,
                            "Failed to load image，the reason is get null bitmap from response",
                            "",
                            "error");
                    ImageLoader.this.getContext().reportResourceError(ImageLoader.this.src, "image", e);
                  } else {
                    // The bitmap's pixel dimensions pass through Dp2Px before they are stored.
                    width = (int) TTTextUtils.Dp2Px(bitmap.getWidth());
                    height = (int) TTTextUtils.Dp2Px(bitmap.getHeight());
                    loaded = true;
                    drawableCallback.notifyImageLoaded();
                  }
                }
                // closeSafely accepts the null reference left by the first error branch.
                CloseableReference.closeSafely(bitmapReference);
              } else if (anim instanceof AnimatedDrawable2) {
                AnimatedDrawable2 animatedDrawable2 = (AnimatedDrawable2) anim;
                width = (int) TTTextUtils.Dp2Px(animatedDrawable2.getIntrinsicWidth());
                height = (int) TTTextUtils.Dp2Px(animatedDrawable2.getIntrinsicHeight());

                animatedDrawable2.setAnimationBackend(
                    new LoopCountModifyingBackend(animatedDrawable2.getAnimationBackend(), 0));
                ByteDanceFrescoUtils.fixSlowBug(animatedDrawable2);
                loaded = true;
                drawableCallback.notifyImageLoaded();
              }
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
              super.onFailure(id, throwable);
              // A null throwable gives the root cause unknown, and the raw exception code is
              // mapped to a category code before the error is built.
              String errorMsg = throwable == null ? "unknown" : throwable.getMessage();
              int exceptionCode = ImageErrorCodeUtils.checkImageException(throwable);
              exceptionCode = ImageErrorCodeUtils.checkImageExceptionCategory(exceptionCode);
              LynxError error =
                  new LynxError(exceptionCode, "Failed to load image: ", "", "error");
              error.setRootCause(errorMsg);
              ImageLoader.this.getContext().reportResourceError(ImageLoader.this.src, "image", error);
            }
          };
      Resources res = getContext().getResources();
      holder = new DraweeHolder<>(GenericDraweeHierarchyBuilder.newInstance(res).build());
      this.controller =
          this.controllerBuilder
              .reset()
              .setAutoPlayAnimations(true)
              .setOldController(holder.getController())
              .setCallerContext(context.getFrescoCallerContext())
              .setImageRequest(request)
              .setControllerListener(listener)
              .build();
      holder.setController(controller);

      // Resetting after build leaves the builder holding no request or listener from this load.
      controllerBuilder.reset();
      drawable = holder.getTopLevelDrawable();
    }
    // A non-null drawable means the branch above ran, so holder is set.
    if (drawable != null) {
      // The callback receives invalidation and animation scheduling, and the scale type applies to
      // the actual image layer.
      drawable.setCallback(drawableCallback);
      holder.getHierarchy().setActualImageScaleType(this.scaleType);
      Canvas canvas = new Canvas();
      drawable.draw(canvas);
    }
    // Released once the request is started, not once the image has decoded.
    latch.countDown();
  }
}
