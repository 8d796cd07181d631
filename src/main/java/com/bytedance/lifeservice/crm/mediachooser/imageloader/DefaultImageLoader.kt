/*
 * Implements ImageLoader with empty bodies, so callers get a loader that keeps no state and needs
 * no setup.
 */
package com.bytedance.lifeservice.crm.mediachooser.imageloader

import android.net.Uri
import android.widget.ImageView
import com.bytedance.image_engine.ImageLoadCallback
import com.bytedance.image_engine.ImageLoader

// Image loader that ignores every call.
class DefaultImageLoader: ImageLoader {
  override fun init() {
  }
  
  override fun pause() {
  }
  
  override fun resume() {
  }
  
  /**
   * Leaves the view untouched and never invokes the callback.
   */
  override fun loadImage(view: ImageView?, uri: Uri, width: Int?, height: Int?, placeholder: Int?, callback: ImageLoadCallback?) {
  }
}
