/*
 * Loads an image through Fresco's pipeline without a Drawee view. A single DraweeHolder, created
 * by init, receives a new request controller and an anonymous hierarchy on each loadImage call.
 * The hierarchy receives Fresco's drawable updates, copies the final image into the given
 * ImageView, and reports success or failure to the callback. Because one holder serves every call,
 * each load replaces the previous hierarchy and controller. pause and resume detach and attach
 * that holder.
 */
package com.bytedance.image_engine.fresco

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.bytedance.image_engine.ImageLoadCallback
import com.bytedance.image_engine.ImageLoader
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.interfaces.SettableDraweeHierarchy
import com.facebook.drawee.view.DraweeHolder
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder

class DraweeImageEngine(val context: Context): ImageLoader {
    /**
     * Null until init runs, and every use goes through ?., so a loadImage before init builds a
     * controller but attaches nothing.
     */
    private var holder: DraweeHolder<SettableDraweeHierarchy>? = null

    override fun init() {
        holder = DraweeHolder.create(null, context)
    }

    override fun loadImage(
        view: ImageView?,
        uri: Uri,
        w: Int?,
        h: Int?,
        placeHolder: Int?,
        callback: ImageLoadCallback?
    ) {

        val imageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri)
            .setAutoRotateEnabled(true)
        // Resizing needs both sides positive; for example, w=300 with h=null or h=0 decodes at
        // full size.
        if(h!=null && h > 0 &&w!=null&& w > 0) {
            imageRequestBuilder.setResizeOptions(ResizeOptions(w, h))
        }

        val controller = Fresco.newDraweeControllerBuilder()
            .setImageRequest(imageRequestBuilder.build())
            .setAutoPlayAnimations(false)
            .setOldController(holder?.controller)
            .build()

        holder?.setHierarchy(object :ImageHierarchy(){
            override fun setControllerOverlay(drawable: Drawable?) {
                // ignore
            }

            override fun setImage(drawable: Drawable?, progress: Float, immediate: Boolean) {
                if(drawable == null) {
                    setFailure(null)
                }
                else {
                    // Intermediate results go to setProgress, which does nothing, so only the
                    // final image (progress 1.0) reaches the view and the callback.
                    if(progress < 1.0f) {
                        setProgress(progress, immediate)
                    }
                    else {
                        if(drawable is BitmapDrawable) {
                            view?.setImageBitmap(drawable.bitmap)
                        }
                        else  {
                            view?.setImageDrawable(drawable)
                        }
                        view?.setVisibility(View.VISIBLE)
                        callback?.onSuccess(drawable)
                    }
                }
            }

            override fun setFailure(throwable: Throwable?) {
                view?.visibility = View.INVISIBLE
                callback?.onFailure(throwable)
            }

            override fun setProgress(progress: Float, immediate: Boolean) {
            }

            override fun reset() {
                view?.setImageDrawable(null)
            }

            override fun setRetry(throwable: Throwable?) {
            }

            // Returns the placeholder resource when an id was given; a lookup that throws yields
            // null instead.
            override fun getTopLevelDrawable(): Drawable? {
                return placeHolder?.let {
                    try {
                        context.resources.getDrawable(it)
                    }catch (e:Exception){
                        null
                    }
                }
            }
        })

        holder?.setController(controller)
    }

    override fun pause() {
        holder?.onDetach()
    }

    override fun resume() {
        holder?.onAttach()
    }
}
