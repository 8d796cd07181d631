/*
 * Provides the process-wide preload configuration through one lazily created instance. getConfig
 * returns the static config when it is set. Otherwise it asks the injected config registry for a
 * default IVideoPreloadConfig and for a wrapper, wraps the default, and returns the result inside
 * a ChainedVideoPreloadConfig.
 */
package com.ss.android.ugc.aweme.video.preload;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.ugc.aweme.video.preload.api.config.ChainedVideoPreloadConfig;
import com.ss.android.ugc.playerkit.injector.InjectedConfigManager;

public class PreloadConfigManager {
  /**
   * PatchProxy consults this redirect at the top of each method; when its result reports
   * isSupported, that result is returned instead of running the body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  private static IVideoPreloadConfig config;

  private PreloadConfigManager() {}

  /**
   * The JVM initializes ConfigManagerHolder, and so builds the instance, only on the first call
   * here.
   */
  public static PreloadConfigManager getInstance() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 38503);
    if (result.isSupported) {
      return (PreloadConfigManager) result.result;
    }
    return ConfigManagerHolder.instance;
  }

  public IVideoPreloadConfig getConfig() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38504);
    if (result.isSupported) {
      return (IVideoPreloadConfig) result.result;
    }
    // While config is null, every call assembles a new ChainedVideoPreloadConfig from the two
    // injected configs.
    if (config == null) {
      IVideoPreloadConfig defaultConfig = (IVideoPreloadConfig) InjectedConfigManager.getConfig(IVideoPreloadConfig.class);
      IVideoPreloadConfigInjectWrapper wrapper = (IVideoPreloadConfigInjectWrapper) InjectedConfigManager.getConfig(IVideoPreloadConfigInjectWrapper.class);
      return new ChainedVideoPreloadConfig(wrapper.wrap(defaultConfig));
    } else {
      return config;
    }
  }

  private static class ConfigManagerHolder {
    private static PreloadConfigManager instance = new PreloadConfigManager();
  }
}
