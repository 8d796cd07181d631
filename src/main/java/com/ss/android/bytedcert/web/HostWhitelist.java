/*
 * Keeps a process-wide list of allowed hosts and serves as a bridge method filter. accept admits a
 * URL only when it uses http or https and its host equals a listed host or ends with a dot plus a
 * listed host. The list starts with one built-in host and grows through addHost or addHostFromUrl,
 * which both get the host from extractHost; nothing ever removes an entry. Every method first
 * calls PatchProxy, and when that result is supported it returns the result instead of running its
 * own body.
 */
package com.ss.android.bytedcert.web;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.bytedance.sdk.bridge.BridgeMethodInfo;

import java.util.ArrayList;
import java.util.List;

public class HostWhitelist implements com.bytedance.sdk.bridge.BridgeMethodFilter<String> {

  public static ChangeQuickRedirect changeQuickRedirect;

  private static HostWhitelist instance;

  /**
   * Shared by the singleton and every static caller; addHost keeps empty strings and duplicates
   * out of it.
   */
  private static final List<String> hosts = new ArrayList<>();

  //内置域名
  static {
    hosts.add("i.cert-service.example");
  }

  public static HostWhitelist getInstance() {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] {},
        null,
        changeQuickRedirect,
        true,
                12374);
    if (proxyResult.isSupported) {
      return (HostWhitelist) proxyResult.result;
    }
    // Double-checked creation: the second null test inside the lock stops two threads from each
    // building an instance.
    if (instance == null) {
      synchronized (HostWhitelist.class) {
        if (instance == null) {
          instance = new HostWhitelist();
        }
      }
    }
    return instance;
  }

  public static void addHost(String host) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { host },
        null,
        changeQuickRedirect,
        true,
                12376);
    if (proxyResult.isSupported) {
      return;
    }
    if (!TextUtils.isEmpty(host) && !hosts.contains(host)) {
      hosts.add(host);
    }
  }

  public static void addHostFromUrl(String url) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { url },
        null,
        changeQuickRedirect,
        true,
                12373);
    if (proxyResult.isSupported) {
      return;
    }
    // A URL with no parsable host yields null, which addHost ignores, so such a call adds nothing.
    addHost(extractHost(url));
  }

  private HostWhitelist() {
  }

  @Override
  public boolean accept(String url, BridgeMethodInfo info) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { url, info },
        this,
        changeQuickRedirect,
        false,
                12377);
    if (proxyResult.isSupported) {
      return (boolean) proxyResult.result;
    }
    if (TextUtils.isEmpty(url)) {
      return false;
    }

    try {
      if (!url.startsWith("http://") && !url.startsWith("https://")) {
        return false;
      }

      String host = extractHost(url);
      if (TextUtils.isEmpty(host)) {
        return false;
      }
      //该域名或其子域名才校验通过
      for (String hostInWhiteList : hosts) {
        // The dot prefix makes the suffix match fall on a label boundary: with example.com listed,
        // a.example.com passes but badexample.com does not.
        if (TextUtils.equals(hostInWhiteList, host) || host.endsWith("." + hostInWhiteList)) {
          return true;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return false;
  }

  private static String extractHost(String urlString) {
    PatchProxyResult proxyResult = PatchProxy.proxy(new Object[] { urlString },
        null,
        changeQuickRedirect,
        true,
                12375);
    if (proxyResult.isSupported) {
      return (String) proxyResult.result;
    }
    if (TextUtils.isEmpty(urlString)) {
      return null;
    }

    try {
      // Uri.getHost returns null when the string has no authority part, such as a relative path,
      // so accept rejects it.
      return Uri.parse(urlString).getHost();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }
}
