/*
 * Routes video preload requests to a Preloader that is built lazily from the injected config and
 * then reused. Each request is checked for playability and wrapped in a PreloadTask. The task runs
 * at once on the caller's thread, or is posted to a dedicated handler thread when the config
 * enables async preloading. The task preloads the single URL and then the main and backup lists,
 * and records the URIs of accepted requests in an LRU map. The factory, handler and preloader are
 * each built at most once per manager, under this instance's lock.
 */
package com.ss.android.ugc.aweme.video.preload;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.LruCache;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.ugc.aweme.playkit.common.SimServiceManager;
import com.ss.android.ugc.playerkit.SimUrlModelUtils;
import com.ss.android.ugc.playerkit.simapicommon.model.SimVideoUrlModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoPreloadManager implements IVideoPreloadManager {
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Created on first use by getFactory and kept for the manager's lifetime.
   */
  private PreloaderFactory factory;
  private Preloader preloader;
  private Handler handler;
  /**
   * Handed to the preloader only when the preloader is first built; later changes to this field do
   * not reach an existing preloader.
   */
  private Map<String, String> headers;

  /**
   * Copied from the preloader's getCacheKey when the preloader is built, and null before then.
   */
  @Deprecated
  public String cacheKey;

  /**
   * LruCache counts each entry as one by default, so this holds up to 1,048,576 URIs. The stored
   * value is always 0L, so only the presence of a key carries information.
   */
  private LruCache<String, Long> recentUrls = new LruCache<String, Long>(
      1024 * 1024);

  private synchronized PreloaderFactory getFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38631);
    if (result.isSupported) {
      return (PreloaderFactory) result.result;
    }
    if (factory == null) {
      factory = createFactory();
    }
    return factory;
  }

  /**
   * Fixed at construction from PreloadConfigManager; postTask and getHandler treat a null config
   * as async preloading turned off.
   */
  private final IVideoPreloadConfig config;

  private synchronized Handler getHandler() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38627);
    if (result.isSupported) {
      return (Handler) result.result;
    }
    // A thread is started only when async preloading is on; otherwise handler stays null.
    if (handler == null && config != null && config.isAsyncPreloadEnabled()) {
      HandlerThread ht = new HandlerThread("VideoPreloadHandlerThread");
      ht.start();
      handler = new Handler(ht.getLooper());
    }
    return handler;
  }

  public VideoPreloadManager() {
    config = PreloadConfigManager.getInstance().getConfig();
  }

  /**
   * Base for work that postTask either posts or runs inline. run discards execute's boolean, so
   * only the inline path returns it to the caller.
   */
  private abstract static class PreloadTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void run() {
      if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38616).isSupported) {
        return;
      }
      execute();
    }

    abstract boolean execute();
  }

  private boolean postTask(PreloadTask task) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{task}, this, changeQuickRedirect, false, 38655);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    // On the async path the caller gets true as soon as the task is queued, before the outcome of
    // the preload is known.
    if (config != null && config.isAsyncPreloadEnabled()) {
      if (getHandler() == null) {
        return true;
      }
      getHandler().post(task);
      return true;
    } else {
      // On the sync path the task's own result, ret1 && ret2, goes back to the caller.
      return task.execute();
    }
  }

  private Preloader getPreloader() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38619);
    if (result.isSupported) {
      return (Preloader) result.result;
    }
    // Fast path without locking once the preloader exists; the synchronized block checks again so
    // that only one thread builds it.
    if (preloader != null) {
      return preloader;
    }
    synchronized (this) {
      if (preloader == null) {
        // The preloader type comes from the config's preloader settings.
        preloader = getFactory().createPreloader(config.getPreloaderSettings().getPreloaderType(), config);
        // Captured once from the newly built preloader.
        cacheKey = preloader.getCacheKey();
        if (headers != null) {
          preloader.setHeaders(headers);
        }
      }
    }
    return preloader;
  }

  public boolean isEnabled() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38659);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    // The call goes through getPreloader, so it also builds the preloader if it does not exist
    // yet.
    return getPreloader().isEnabled();
  }

  @Override
  public boolean preloadVideo(SimVideoUrlModel urlModel, int priority, PreloadType preloadType, Preloader.PreloadOptions options) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{urlModel, new Integer(priority), preloadType, options}, this, changeQuickRedirect, false, 38643);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    // Delegates with no lists, so the task's preloadList call receives null lists and zero
    // priorities.
    return preloadVideoWithList(urlModel, priority, preloadType, options, null, 0, null, 0);
  }

  public boolean preloadVideoWithList(SimVideoUrlModel urlModel, int priority, PreloadType preloadType, Preloader.PreloadOptions options,
                                      List<SimVideoUrlModel> mainUrlList, int listPriority, List<SimVideoUrlModel> backupUrlList, int backupPriority) {
    PatchProxyResult result = PatchProxy.proxy(new Object[]{urlModel, new Integer(priority), preloadType, options, mainUrlList, new Integer(listPriority), backupUrlList, new Integer(backupPriority)}, this, changeQuickRedirect, false, 38664);
    if (result.isSupported) {
      return (Boolean) result.result;
    }
    // Unplayable models are rejected up front, and no task is created for them.
    if (!SimUrlModelUtils.isPlayable(urlModel)) {
      return false;
    }

    // The anonymous task reads the method's parameters, which Java requires to be effectively
    // final.
    return postTask(new PreloadTask() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      boolean execute() {
        PatchProxyResult taskResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 38595);
        if (taskResult.isSupported) {
          return (Boolean) taskResult.result;
        }
        // The result is not used; the call goes through getPreloader, which builds the preloader
        // if needed.
        isEnabled();
        // Negative priorities are clamped: -3 becomes 0, while 5 stays 5.
        int realPriority = Math.max(priority, 0);
        boolean ret1 = getPreloader().preload(urlModel, realPriority, preloadType, options);
        // The list preload runs even when the single preload failed, and each outcome is tracked
        // separately.
        boolean ret2 = getPreloader().preloadList(mainUrlList, listPriority, backupUrlList, backupPriority);
        // Only accepted requests are recorded, keyed by URI.
        if (ret1) {
          recentUrls.put(urlModel.getUri(), 0L);
        }
        // When the list preload succeeds, every non-null model in both lists is recorded; null or
        // empty lists are skipped.
        if (ret2) {
          if (mainUrlList != null && !mainUrlList.isEmpty()) {
            for(SimVideoUrlModel url:mainUrlList) {
                if (url != null) {
                  recentUrls.put(url.getUri(), 0L);
                }
              }
          }
          if ( backupUrlList != null && !backupUrlList.isEmpty()) {
            for(SimVideoUrlModel url: backupUrlList) {
              if (url != null) {
                recentUrls.put(url.getUri(), 0L);
              }
            }
          }
        }
        // Both preloads must succeed for true. For example, ret1 true and ret2 false yields false,
        // even though the single URI was already recorded.
        return ret1 && ret2;
      }
    });
  }

  @Override
  public void preload(SimVideoUrlModel simVideoUrlModel) {
    if (PatchProxy.proxy(new Object[]{simVideoUrlModel}, this, changeQuickRedirect, false, 38642).isSupported) {
      return;
    }
    // Runs synchronously on the caller's thread and skips postTask, the playability check and the
    // URI record.
    getPreloader().preload(simVideoUrlModel);
  }


  /**
   * Each call returns a new factory with its own cache, so preloaders are shared only within one
   * factory instance; the manager keeps a single factory through getFactory.
   */
  public static PreloaderFactory createFactory() {
    PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 38636);
    if (result.isSupported) {
      return (PreloaderFactory) result.result;
    }
    return new PreloaderFactory() {
      public static ChangeQuickRedirect changeQuickRedirect;
      // A plain HashMap; in this manager it is only reached from getPreloader while the manager's
      // lock is held.
      Map<Type, Preloader> preloaders = new HashMap<>();

      @Override
      public Preloader createPreloader(Type type, IVideoPreloadConfig config) {
        PatchProxyResult factoryResult = PatchProxy.proxy(new Object[]{type, config}, this, changeQuickRedirect, false, 38603);
        if (factoryResult.isSupported) {
          return (Preloader) factoryResult.result;
        }
        // Repeated requests for a type return the cached preloader, so the config argument only
        // matters on the first call for that type.
        if (preloaders.containsKey(type)) {
          return preloaders.get(type);
        }
        // The service is looked up by the type's type field and cast, and isEnabled is called on
        // it once before it is cached.
        Preloader preloader = (Preloader) SimServiceManager.getService(type.type);
        preloader.isEnabled();
        preloaders.put(type, preloader);
        return preloader;
      }
    };
  }
}
