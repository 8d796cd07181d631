/*
 * A frame layout that hosts one engine-created ImageView and forwards decoding, loading, tinting
 * and bitmap calls to MediaSettings.INSTANCE.imageEngine or to that view. Plain loads use the
 * engine's loadImage or loadImageWithConfig. loadImageWithDepend instead hands the inner view to
 * an IMediaChooserDepend when one is given.
 */
package com.bytedance.lifeservice.crm.mediachooser.baseui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.bytedance.android.standard.tools.log.LevelLogger
import com.bytedance.image_engine.ImageLoadCallback
import com.bytedance.image_engine.fresco.FrescoConfig
import com.bytedance.lifeservice.crm.mediachooser.depend.IMediaChooserDepend
import com.bytedance.lifeservice.crm.mediachooser.settings.MediaSettings

/**
 * Wraps the image view made by MediaSettings.INSTANCE.imageEngine, so callers work through the engine
 * rather than a concrete view type.
 */
class MediaChooserImageView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

  /**
   * May be null; every method below then does nothing on the view. addView is only called when it
   * is non-null.
   */
  private var imageView: ImageView? = MediaSettings.INSTANCE.imageEngine.createImageView(context, attrs, defStyleAttr)

  init {
    imageView?.let { addView(it) }
  }

  /**
   * Returns the engine's prepareBitmap result and passes the possibly null inner view through
   * unchanged.
   */
  fun decodeImage(position: Int, offset: Long, length: Int, flags: Int, options: BitmapFactory.Options): Boolean {
    return MediaSettings.INSTANCE.imageEngine.prepareBitmap(imageView, position, offset, length, flags, options)
  }

  fun loadImage(uri: Uri, reqWidth: Int, reqHeight: Int, placeholder: Int? = null, callback: ImageLoadCallback? = null) {
    MediaSettings.INSTANCE.imageEngine.loadImage(imageView, uri, reqWidth, reqHeight, placeholder, callback)
  }

  /**
   * Has no defaults, so a four-argument call resolves here; it forwards with a null callback.
   */
  fun loadImage(uri: Uri, reqWidth: Int, reqHeight: Int, placeholder: Int?) {
    loadImage(uri, reqWidth, reqHeight, placeholder, null)
  }

  /**
   * Goes through loadImageWithConfig so the FrescoConfig reaches the engine; a null config is
   * passed on as is.
   */
  fun loadImage(uri: Uri, reqWidth: Int, reqHeight: Int, placeholder: Int?, config: FrescoConfig?, callback: ImageLoadCallback?) {
    MediaSettings.INSTANCE.imageEngine.loadImageWithConfig(imageView, uri, reqWidth, reqHeight, placeholder, config, callback)
  }

  fun loadImageWithDepend(uri: Uri, reqWidth: Int, reqHeight: Int, placeholder: Int?, config: FrescoConfig?, callback: ImageLoadCallback?, depend: IMediaChooserDepend?) {
    // With a depend, config is unused and the Glide call gets this layout's width and height
    // properties; without one, it falls back to the config overload.
    if (depend != null) {
      LevelLogger.log("MediaChooserImageView", "loadImageGlide $uri  $reqWidth  $reqHeight")
      imageView?.let {
        depend.displayThumbnailWithGlide(it, it.context, uri, width, height, placeholder, callback)
      }
    } else {
      loadImage(uri, reqWidth, reqHeight, placeholder, config, callback)
    }
  }

  fun setColorFilter(color: Int?) {
    // A null color clears any existing filter rather than being ignored.
    if (color != null) {
      imageView?.setColorFilter(color)
    } else {
      imageView?.clearColorFilter()
    }
  }

  fun setImageBitmap(bitmap: Bitmap?) {
    // A null bitmap is skipped, leaving the current image on screen.
    if (bitmap != null) {
      imageView?.setImageBitmap(bitmap)
    }
  }

  companion object
}
