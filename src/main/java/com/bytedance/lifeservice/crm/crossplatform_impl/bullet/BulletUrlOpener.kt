/*
 * Routes a URL or a package name to whatever should open it. Content-stream URLs, and webview
 * hosts under supported schemes, go to the in-app container. Otherwise it tries, in order, an
 * installed app that handles the URI, an SDK-prefixed action, an intent: URI, and finally the
 * launch activity of the given package. openAdsUrl is the main path, and openUrlOrPackage calls it
 * without forcing a new task. The deprecated openUrl sorts local and aweme schemes first and hands
 * other URLs to tryStartActivity. The object keeps no mutable state, only scheme and key
 * constants.
 */
package com.bytedance.lifeservice.crm.crossplatform_impl.bullet

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import com.bytedance.common.utility.StringUtils
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.lifeservice.crm.crossplatform_api.ILsCrossPlatformDepend
import com.bytedance.lifeservice.crm.crossplatform_api.bullet.BulletOpener
import com.bytedance.lifeservice.crm.crossplatform_impl.bullet.ui.BulletContainerActivity
import com.bytedance.lifeservice.crm.crossplatform_impl.utils.SchemeUtils
import com.bytedance.lifeservice.crm.crossplatform_impl.utils.UrlHelper
import com.bytedance.lifeservice.crm.utils.ContentStreamUtil
import com.bytedance.lifeservice.crm.utils.UriQueryUtils
import com.bytedance.lifeservice.crm.utils.app.AppRuntimeState
import com.bytedance.lifeservice.crm.utils.router.UrlRouter
import com.ss.android.common.util.ToolUtils
import com.ss.android.ugc.aweme.framework.services.ServiceManager
import java.util.Locale

object BulletUrlOpener {

  /**
   * Under a supported scheme or "aweme", these two hosts open in the container instead of through
   * an external intent.
   */
  private val WEBVIEW_HOST = "webview"
  private val WEBVIEW_POPUP_HOST = "webview_popup"
  private val OPEN_URL_KEY = "open_url"
  private val IS_FROM_SELF_KEY = "is_from_self"
  /**
   * Prefixed to an snssdk scheme to form an intent action, e.g. scheme "snssdk42" gives action
   * "com.ss.android.sdk.snssdk42".
   */
  private val SDK_PACKAGE_PREFIX = "com.ss.android.sdk."
  private val SSLOCAL_SCHEME = "sslocal"
  private val SNSSDK_SCHEME = "snssdk"
  private val LOCALSDK_SCHEME = "localsdk"

  @JvmStatic
  fun openUrlOrPackage(context: Context?, openUrl: String?, pkgName: String?): Boolean {
    return openAdsUrl(context, openUrl, pkgName, false)
  }

  @JvmStatic
  fun openAdsUrl(
    context: Context?,
    openUrl: String?,
    pkgName: String?,
    flagActivityNewTask: Boolean
  ): Boolean {
    Log.d(
      "why",
      "startAdsAppActivity() called with: context = [" + context + "], openUrl = [" + openUrl + "], pkgName = [" + pkgName + "]"
    )
    // A null context gives false. Any exception thrown below and not caught by an inner handler
    // also ends in false, including a malformed intent: URI passed to Intent.parseUri.
    if (context == null) {
      return false
    }
    try {
      if (!StringUtils.isEmpty(openUrl)) {
        // Inside the container activity, the URL's encoded parts are decoded first (see
        // unwrapUrl); from any other context the URL is used as given.
        val url = if (context is BulletContainerActivity) unwrapUrl(openUrl) else openUrl
        val uri = Uri.parse(url)
        // Content-stream URLs count as handled and return true even if opening them throws.
        if (ContentStreamUtil.isContentStreamUrl(url)) {
          try {
            BulletOpener.openSchema(context, uri.toString(), false)
          } catch (e: Exception) {
            e.printStackTrace()
          }
          return true
        }
        val scheme = uri.scheme ?: ""
        // Only a supported scheme or "aweme" together with a webview host stays in-app; other
        // hosts fall through to the intent path below.
        val isAwe = SchemeUtils.isSupportedScheme(scheme) or (scheme == "aweme")
        val host = uri.host
        if (isAwe) {
          if (WEBVIEW_HOST == host || WEBVIEW_POPUP_HOST == host) {
            try {
              BulletOpener.openSchema(context, uri.toString(), false)
            } catch (e: Exception) {
              e.printStackTrace()
            }
            return true
          }
        }
        var intent = Intent(Intent.ACTION_VIEW)
        intent.data = uri
        val list = uri.getQueryParameters("isClearTop")
        // If an installed activity resolves the VIEW intent, the method returns true even when
        // startActivity throws.
        if (ToolUtils.isInstalledApp(context, intent)) {
          // For this scheme, the intent is swapped for a fixed package's launch intent, so the URI
          // reaches that app only through the open_url extra.
          if (uri.scheme == "weixin") {
            intent = ToolUtils.getLaunchIntentForPackage(context, "com.tencent.mm")
          }

          // For this scheme the target starts in a fresh task, clearing whatever that task held.
          if (uri.scheme == "snssdk299467") {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
          }

          try {
            intent.putExtra(OPEN_URL_KEY, url)
            if (flagActivityNewTask) {
              intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            // && binds tighter than ||, so CLEAR_TOP is added when the first isClearTop value is
            // "true" or when a new task is requested. For example, "?isClearTop=false" with
            // flagActivityNewTask true still adds it.
            if (list.isNotEmpty() && list[0] == "true" || flagActivityNewTask) {
              intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            context.startActivity(intent)
          } catch (e: Exception) {
            e.printStackTrace()
          }
          return true
        }
        // Used only when no app resolved the VIEW intent, and only if something resolves the
        // derived SDK action.
        if (scheme.startsWith(SchemeUtils.getSnssdkScheme())) {
          val sdkScheme = SDK_PACKAGE_PREFIX + scheme
          val snssdkIntent = Intent(sdkScheme)
          if (ToolUtils.isInstalledApp(context, snssdkIntent)) {
            try {
              snssdkIntent.putExtra(OPEN_URL_KEY, url)
              context.startActivity(snssdkIntent)
            } catch (e: Exception) {
              e.printStackTrace()
            }
            return true
          }
        }
        // There is no return here, so control reaches the package-name fallback whether or not the
        // intent started.
        if (scheme == "intent") {
          val localIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)

          startIntentSafely(localIntent, context)
        }
      }

      // Fallback for an empty URL or an unhandled one; it needs a non-empty package name that is
      // installed.
      if (StringUtils.isEmpty(pkgName)) {
        return false
      }
      if (!ToolUtils.isInstalledApp(context, pkgName)) {
        return false
      }

      //启动包名app
      try {
        // Returns true even if the launch fails.
        context.startActivity(ToolUtils.getLaunchIntentForPackage(context, pkgName))
      } catch (e: Exception) {
        e.printStackTrace()
      }

      return true
    } catch (e: Exception) {
      e.printStackTrace()
    }

    return false
  }

  @JvmStatic
  private fun unwrapUrl(url: String?): String? {
    if (ContentStreamUtil.isContentStreamUrl(url)) {
      return UrlHelper.decodeUrl(url)
    } else {
      val uri = Uri.parse(url)
      val rawUrl = uri.getQueryParameter("url")
      return UriQueryUtils.replaceQueryParameter(uri, "url", rawUrl?.let { UrlHelper.decodeUrl(it) }).toString()
    }
  }

  @Deprecated("")
  fun openUrl(context: Context?, openUrl: String, isFromSelf: Boolean): Boolean {
    // 判断url是否合法
    if (TextUtils.isEmpty(openUrl)) {
      return false
    }
    val openUri = Uri.parse(openUrl)
    val scheme = openUri.scheme
    if (TextUtils.isEmpty(scheme)) {
      return false
    }

    // 判断是否是内部的scheme
    if (isLocalScheme(scheme!!)) {
      // The result is ignored; a local scheme always reports true.
      openUrlOrPackage(context, openUrl, null)
      return true
    }

    if (isAwemeScheme(openUrl)) {
      UrlRouter.getInstance().openUrl(openUrl)
      return true
    }

    if (isFromSelf) {
      return false
    }

    // 判断是否是其他合法scheme
    val intent = Intent(Intent.ACTION_VIEW)
    intent.data = openUri
    if (!ToolUtils.isInstalledApp(context, intent)) {
      return false
    }

    // 拼装参数
    intent.putExtra(OPEN_URL_KEY, openUrl)

    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    // Without the service, NEW_TASK is not added here, though tryStartActivity still adds it for
    // non-Activity contexts.
    val crossService = ServiceManager.get().getService(ILsCrossPlatformDepend::class.java)
    if (crossService != null && crossService.enableFlagActivityNewTask()) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    return tryStartActivity(context, intent)
  }

  private fun isLocalScheme(scheme: String): Boolean {
    if (TextUtils.isEmpty(scheme)) {
      return false
    }
    // Lowercasing makes the match case-insensitive, so "SSLOCAL" counts.
    val lowerScheme = scheme.lowercase(Locale.getDefault())
    return TextUtils.equals(SSLOCAL_SCHEME, lowerScheme) ||
      TextUtils.equals(LOCALSDK_SCHEME, lowerScheme)
  }

  private fun isAwemeScheme(url: String): Boolean {
    // Unlike isLocalScheme, this is a case-sensitive prefix match on the raw string.
    return !TextUtils.isEmpty(url) &&
      url.startsWith("aweme://")

  }

  fun replaceLocalScheme(url: String): String {
    if (StringUtils.isEmpty(url)) {
      return url
    }
    try {
      val scheme = Uri.parse(url).scheme
      val targetScheme = SNSSDK_SCHEME + AppContextManager.getAppId()
      if ((SSLOCAL_SCHEME == scheme || LOCALSDK_SCHEME == scheme)) {
        return url.replace(scheme, targetScheme)
      }
    } catch (e: Exception) {
    }

    return url
  }

  @JvmStatic
  private fun startIntentSafely(intent: Intent?, context: Context?) {
    if (intent != null) {
      val resolveInfo = intent.resolveActivityInfo(
        AppRuntimeState.application.packageManager,
        PackageManager.MATCH_DEFAULT_ONLY
      )
      if (resolveInfo != null && resolveInfo.exported) {
        // 去掉URI授权标志和action后再启动
        intent.flags = intent.flags and
          (Intent.FLAG_GRANT_READ_URI_PERMISSION or
            Intent.FLAG_GRANT_WRITE_URI_PERMISSION or
            Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
            Intent.FLAG_GRANT_PREFIX_URI_PERMISSION).inv()
        // Clearing the action leaves the launch to rely on the intent's other fields.
        intent.action = null
        val forbiddenActions: MutableSet<String> = HashSet()
        forbiddenActions.add(Intent.ACTION_CHOOSER)
        forbiddenActions.add(Intent.ACTION_SEND)
        forbiddenActions.add(Intent.ACTION_SEND_MULTIPLE)
        forbiddenActions.add(MediaStore.ACTION_IMAGE_CAPTURE)
        forbiddenActions.add(MediaStore.ACTION_IMAGE_CAPTURE_SECURE)
        forbiddenActions.add(MediaStore.ACTION_VIDEO_CAPTURE)
        if (forbiddenActions.contains(intent.action)) {
          return
        }
        if (context != null) {
          context.startActivity(intent)
        }
      }
    }
  }

  /**
   * 尝试启动Activity，返回是否成功
   */
  fun tryStartActivity(context: Context?, intent: Intent?): Boolean {
    if (context == null || intent == null) {
      return false
    }
    try {
      if (context !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      }
      context.startActivity(intent)
      return true
    } catch (e: Exception) {
    }

    return false
  }
}
