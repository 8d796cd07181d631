/*
 * Decides whether a URL should be taken over by PIA, and creates requests and warmups for the
 * lifecycle manager. shouldInterceptUrl applies a cheap string prefilter, parses the URL and hands
 * it to shouldInterceptUri. That method lets a forced rule win outright. Otherwise it applies the
 * enabled, allow and block settings before checking the manifest flag and the _pia_ flag against
 * SettingsRegistry.
 */
package com.bytedance.pia.core.service

import android.net.Uri
import com.bytedance.pia.core.api.common.WarmupResult
import com.bytedance.pia.core.api.request.PiaResourceRequest
import com.bytedance.pia.core.api.services.IPiaLifeCycleService
import com.bytedance.pia.core.runtime.LifecycleManager2
import com.bytedance.pia.core.runtime.PiaResourceRequestImpl
import com.bytedance.pia.core.setting.PiaSettings
import com.bytedance.pia.core.setting.SettingsRegistry
import com.bytedance.pia.core.utils.UriUtils

object PiaLifecycleService : IPiaLifeCycleService {
  override fun shouldInterceptUrl(url: String?): Boolean {
    if (url == null) {
      return false
    }
    // When the flag is mandatory, URLs without either marker are rejected before any parsing.
    if (!PiaSettings.get().isPiaFlagOptional()) {
      if (!url.contains("__pia_manifest__") && !url.contains("_pia_")) {
        return false
      }
    }
    // A parse failure becomes null, which shouldInterceptUri reports as false.
    val uri = try {
      Uri.parse(url)
    } catch (ignore: Throwable) {
      null
    }
    return shouldInterceptUri(uri)
  }
  
  fun shouldInterceptUri(uri: Uri?): Boolean {
    var match = false
    if (uri != null && UriUtils.isValid(uri)) {
      val rule = SettingsRegistry.getForceRule()
      // A matching force rule skips the enabled, allow and block checks entirely.
      if (rule != null && rule.matches(uri)) {
        match = true
      } else {
        if (!PiaSettings.get().isEnabled()) {
          return false
        }
        if (!PiaSettings.get().isAllowed(uri)) {
          return false
        }
        if (PiaSettings.get().isBlocked(uri)) {
          return false
        }
        // A manifest flag that is present and not "false" or "0" accepts an allowed, unblocked URI
        // regardless of the registry.
        if (uri.getBooleanQueryParameter("__pia_manifest__", false)) {
          return true
        }
        // When the flag is optional, either the registry rule or the "_pia_" flag is enough
        match = if (PiaSettings.get().isPiaFlagOptional()) {
          SettingsRegistry.isPiaUri(uri) || uri.getBooleanQueryParameter("_pia_", false)
        } else {
          // For example, "?_pia_=1" matches only if SettingsRegistry also recognises the URI, and
          // "?_pia_=0" never matches.
          uri.getBooleanQueryParameter("_pia_", false) && SettingsRegistry.isPiaUri(uri)
        }
      }
    }
    return match
  }
  
  override fun createRequest(url: String?, extra: Any?): PiaResourceRequest? {
    return if (url == null) {
      null
    } else PiaResourceRequestImpl(url, extra)
  }
  
  override fun warmup(url: String?, label: String?, extra: Any?): WarmupResult? {
    // Warmups without an explicit stage default to Activate.
    return warmup(url, label, extra, IPiaLifeCycleService.WarmupStage.Activate)
  }
  
  override fun warmup(url: String?, label: String?, extra: Any?, stage: IPiaLifeCycleService.WarmupStage?): WarmupResult? {
    return LifecycleManager2.getInstance().warmup(url, label, extra, stage)
  }
}
