/*
 * Turns a PushBody and an optional downloaded bitmap into a system Notification. buildNotification
 * fills a missing title from the app label, settles on a channel and applies shared builder
 * settings. It then hands the builder to applyStyle, which picks one of three layouts from body.p
 * and calls build(). Sound and vibration defaults are ORed into the already built Notification
 * afterwards. Any exception on this path is printed and gives a null result.
 */
package com.bytedance.lifeservice.crm.push.dispatch

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.AudioManager
import android.os.Build
import android.text.TextUtils
import com.bytedance.common.utility.StringUtils
import com.bytedance.lifeservice.crm.push.R
import com.bytedance.push.PushBody

object NotificationBuilder {

    /**
     * Mutates body: it may write body.n here and body.p inside applyStyle, and callers see those
     * changes afterwards.
     */
    fun buildNotification(context: Context, sdk: Int, body: PushBody, largeBitmap: Bitmap?): Notification? {
        try {

            //兜底逻辑是如果不传入title，从manifest拿

            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            // When body.n is empty it takes the app's label resource, and that value then serves
            // as ticker and content title.
            if(StringUtils.isEmpty(body.n)) body.n = context.getString(packageInfo.applicationInfo!!.labelRes)

            var channel = body.a()
            // On Android O and later, a null, empty or unregistered channel id, or a failed
            // lookup, falls back to "push". Below O any value passes, since that builder takes no
            // channel.
            if(!isChannelValid(context, channel ?: "")) channel = "push"

            val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Notification.Builder(context, channel)
            } else {
                Notification.Builder(context)
            }

            val now = System.currentTimeMillis()
            builder.setTicker(body.n)
                .setAutoCancel(true)
            builder.setWhen(now)
            builder.setShowWhen(body.f_3)

            //小图标
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                builder.setSmallIcon(R.drawable.status_icon_l)
            } else {
                builder.setSmallIcon(R.drawable.status_icon)
            }

            //led灯
            if (body.r) builder.setLights(0xff00ff00.toInt(), 1000, 2500)

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                builder.setPriority(Notification.PRIORITY_HIGH)
                builder.setVibrate(LongArray(0))
            }

            // applyStyle returns null only for null arguments, and none are null here, so the !!
            // below holds.
            var notification = applyStyle(builder, context, body, largeBitmap)

            if (body.s) notification!!.defaults = notification.defaults or Notification.DEFAULT_SOUND

            if (body.t) {
                try {
                    //非静音模式下启用震动
                    val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                    // Silent mode leaves defaults unchanged, vibrate and normal modes add
                    // DEFAULT_VIBRATE, and any other mode matches no branch; errors are swallowed
                    // so the notification is still returned.
                    when (audio.ringerMode) {
                        AudioManager.RINGER_MODE_SILENT -> {
                        }
                        AudioManager.RINGER_MODE_VIBRATE, AudioManager.RINGER_MODE_NORMAL -> notification!!.defaults = notification.defaults or Notification.DEFAULT_VIBRATE
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }

            }

            return notification

        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * A missing or recycled bitmap rewrites body.p to 0, so the picture layouts never receive an
     * unusable image. Example: p = 1 with a null bitmap becomes 0 and gives the text layout; p = 5
     * also falls to the text layout.
     */
    private fun applyStyle(builder: Notification.Builder?, context: Context?, body: PushBody?, largeBitmap: Bitmap?): Notification? {

        if (builder == null || context == null || body == null) return null
        if (largeBitmap == null) {
            body.p = 0

        } else if (largeBitmap.isRecycled) {
            body.p = 0
        }

        when (body.p) {
            0 -> return buildTextNotification(builder, context, body.n, body.m)
            1 -> return buildBigPictureNotification(builder, context, body.n, body.m, largeBitmap)
            2 -> return buildImageNotification(builder, body.n, body.m, largeBitmap)
            else -> return buildTextNotification(builder, context, body.n, body.m)
        }
    }

    /**
     * Decodes the app icon as the large icon, ignoring failures, and on API 16+ uses BigTextStyle
     * so long content can expand.
     */
    private fun buildTextNotification(builder: Notification.Builder, context: Context, title: String, content: String): Notification {
        var largeIcon: Bitmap? = null
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            largeIcon = BitmapFactory.decodeResource(context.resources, packageInfo.applicationInfo!!.icon)
        } catch (e: Exception) {
        }

        builder.setContentTitle(title).setContentText(content)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            builder.setStyle(Notification.BigTextStyle().bigText(content))
        }

        if (largeIcon != null && !largeIcon.isRecycled) builder.setLargeIcon(largeIcon)

        return builder.build()
    }

    /**
     * The pushed bitmap is both the expanded picture and the collapsed large icon, while a decoded
     * app icon replaces the large icon in the expanded view; below API 16 only title and text are
     * set.
     */
    private fun buildBigPictureNotification(builder: Notification.Builder, context: Context,
                                            title: String, content: String, largeBitmap: Bitmap?): Notification {
        var largeIcon: Bitmap? = null
        try {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            largeIcon = BitmapFactory.decodeResource(context.resources, packageInfo.applicationInfo!!.icon)
        } catch (e: Exception) {
        }

        builder.setContentTitle(title).setContentText(content)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            var bigPictureStyle = Notification.BigPictureStyle().bigPicture(largeBitmap)
                .setSummaryText(content)
                .setBigContentTitle(title)
            if (largeIcon != null&&!largeIcon.isRecycled) bigPictureStyle = bigPictureStyle.bigLargeIcon(largeIcon)
            
            builder.setStyle(bigPictureStyle).setLargeIcon(largeBitmap)
        }
        return builder.build()
    }

    /**
     * No style and no app icon: the pushed image appears only as the large icon.
     */
    private fun buildImageNotification(builder: Notification.Builder, title: String, content: String, image: Bitmap?): Notification {
        builder
            .setContentTitle(title)
            .setContentText(content)
            .setLargeIcon(image)

        return builder.build()
    }

    /**
     * Below O this is true; from O it is true only for a non-empty id that NotificationManager
     * knows, and false when the lookup throws.
     */
    private fun isChannelValid(context: Context, channelId: String): Boolean {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                if (TextUtils.isEmpty(channelId)) return false

                return manager.getNotificationChannel(channelId) != null

            } else return true
        } catch (e: Exception) {
            e.printStackTrace()
            return false
        }

    }

}
