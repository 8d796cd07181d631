package com.bytedance.ies.bullet.service.webkit;

import android.webkit.JavascriptInterface;

/**
 * 用于保存webview的配置信息
 * js 直接调用GlobalProps.getGlobalProps获取配置
 */
public final class GlobalProps {

  /**
   * Holds the JSON set from native code; stays null until setGlobalProps is called.
   */
  private String globalProps;

  /**
   * 设置GlobalProps的配置json
   *
   * @param globalProps json 格式的字符串
   */
  public final void setGlobalProps(String globalProps) {
    this.globalProps = globalProps;
  }

  /**
   * js 直接调用GlobalProps.getGlobalProps获取配置
   *
   * @return String
   */
  @JavascriptInterface
  public final String getGlobalProps() {
    // JavaScript always receives a string, never null, even before any configuration is set.
    return globalProps == null ? "" : globalProps;
  }
}
