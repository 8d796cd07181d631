/*
 * config stores a context and a newly built PreviewConfig in the single shared instance, and show
 * builds a dialog from them; show before any config does nothing. The dialog lays out a ViewPager
 * whose pages each hold a Fresco image view. Each page gets the loader attached, and the loader is
 * told to hide when the image is set or fails. An optional top bar and close button sit over the
 * pager. Dismissing the dialog detaches the top bar.
 */
package com.bytedance.commerce.base.preview

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.bytedance.commerce.base.preview.component.PreviewHost
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo

/**
 * Stands in for the preview SDK's image viewer (the version the app's gallery bridge configures): a full-screen
 * dialog paging through the images from the default position, each page with the loader's loading view until its
 * image is shown, the top bar bound to the pager, and a close button when asked for.
 */
class PreviewManager private constructor() {
    /**
     * Held by the singleton, so the last configured context stays referenced after the dialog
     * closes. Each config call replaces both fields.
     */
    private var context: Context? = null
    private var previewConfig: PreviewConfig? = null

    fun config(context: Context, block: PreviewConfig.() -> Unit): PreviewManager {
        this.context = context
        // Every config call starts from default settings, so nothing carries over from an earlier
        // preview.
        previewConfig = PreviewConfig().apply(block)
        return this
    }

    fun show() {
        val context = context ?: return
        val config = previewConfig ?: return
        PreviewDialog(context, config).show()
    }

    companion object {
        private val instance = PreviewManager()

        @JvmStatic
        fun getInstance(): PreviewManager = instance
    }

    private class PreviewDialog(context: Context, private val config: PreviewConfig) : Dialog(
        context, if (config.themeResId != 0) config.themeResId else android.R.style.Theme_Black_NoTitleBar_Fullscreen
    ) {
        private val owner = context
        /**
         * Handed to the top bar. getPreviewConfig and transferConfig both return the same config
         * object.
         */
        private val host = object : PreviewHost {
            override fun getContext(): Context = owner
            override fun getPreviewConfig(): PreviewConfig = config
            override fun transferConfig(): PreviewConfig = config
        }

        init {
            val root = FrameLayout(context)
            if (config.bgResId != 0) root.setBackgroundResource(config.bgResId) else root.setBackgroundColor(config.bgColor)
            val pager = ViewPager(context)
            val count = config.imageCount
            // Looping needs at least two images; with one image, the page count is not multiplied.
            val loop = config.dragLoop && count > 1
            pager.adapter = object : PagerAdapter() {
                // When looping, the adapter reports count × LOOP_TIMES pages, so 3 images give 300
                // pages. Each position maps back to an image with position % count.
                override fun getCount(): Int = if (loop) count * LOOP_TIMES else count

                override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

                override fun instantiateItem(container: ViewGroup, position: Int): Any {
                    val page = FrameLayout(container.context)
                    val image = SimpleDraweeView(container.context)
                    page.addView(image, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
                    // The loader receives the adapter position, which can exceed the image count
                    // when looping. For example, position 152 is the third of 3 images.
                    config.loader?.attachLoading(position, page)
                    image.controller = Fresco.newDraweeControllerBuilder()
                        .setUri(config.imageUrls[position % count])
                        .setControllerListener(object : BaseControllerListener<ImageInfo>() {
                            override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: android.graphics.drawable.Animatable?) {
                                config.loader?.hideLoading(position)
                            }

                            override fun onFailure(id: String?, throwable: Throwable?) {
                                config.loader?.hideLoading(position)
                            }
                        }).build()
                    container.addView(page)
                    return page
                }

                override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                    container.removeView(obj as View)
                }
            }
            root.addView(pager, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            // Starting mid-range lets a looping pager scroll both ways. For 3 images and
            // defaultPos 1, the start is 3 × 50 + 1 = 151, which shows the second image.
            // defaultPos is clamped to 0..count-1, or to 0 when there are no images.
            pager.currentItem = (if (loop) count * (LOOP_TIMES / 2) else 0) + config.defaultPos.coerceIn(0, maxOf(count - 1, 0))
            config.topBar?.let {
                it.attach(root, host)
                // Called after the start item is set, so the pager already shows the starting page
                // when the bar binds to it.
                it.bindViewPager(pager)
            }
            if (config.closeButton) {
                // Added after the pager so it draws on top, at the top end corner. A click
                // dismisses the dialog, which also runs the detach below.
                root.addView(ImageView(context).apply {
                    setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
                    setOnClickListener { dismiss() }
                }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
            }
            // Runs on every dismissal, whether from the close button or back press, so the top bar
            // is always detached.
            setOnDismissListener { config.topBar?.detach() }
            setContentView(root)
        }
    }
}

/**
 * Multiplies the page count when looping. Starting at half of it leaves about 50 full turns of the
 * images in each direction.
 */
private const val LOOP_TIMES = 100
