/*
 * Factory that supplies the cache, download proxy and service handler through the
 * IndependentHolderCreator interface. Each method first asks PatchProxy whether a patch handles
 * the call; if so, it returns the patched result, otherwise it builds a fresh default object.
 */
package com.ss.android.socialbase.downloader.downloader;

import com.bytedance.hotfix.PatchProxy;
import com.bytedance.hotfix.PatchProxyResult;
import com.bytedance.hotfix.base.ChangeQuickRedirect;
import com.ss.android.socialbase.downloader.db.SqlDownloadCacheAidlWrapper;
import com.ss.android.socialbase.downloader.impls.IndependentDownloadServiceHandler;
import com.ss.android.socialbase.downloader.impls.IndependentProcessDownloadHandler;

public class MultiProcCreater implements DownloadComponentManager.IndependentHolderCreator {
   /**
    * Passed to every PatchProxy.proxy call below; the proxy uses it to decide whether a call is
    * diverted.
    */
   public static ChangeQuickRedirect changeQuickRedirect;

   public ISqlDownloadCache createCache(DownloadComponentManager.IndependentHolderCreator.OnMainProcessRebindErrorListener onMainProcessRebindErrorListener) {
      // The listener goes into the argument array so a patched body receives the same input.
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{onMainProcessRebindErrorListener}, this, changeQuickRedirect, false, 18814);
      if (proxyResult.isSupported) {
         return (ISqlDownloadCache)proxyResult.result;
      }
      SqlDownloadCacheAidlWrapper cacheWrapper = new SqlDownloadCacheAidlWrapper();
      // The listener is attached before the wrapper is returned, so it is set before any caller
      // can use the cache.
      cacheWrapper.setOnMainProcessRebindErrorCallback(onMainProcessRebindErrorListener);
      return cacheWrapper;
   }

   public IDownloadProxy createProxy() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18816);
      // Each unpatched call creates a new handler; nothing is cached between calls.
      return proxyResult.isSupported ? (IDownloadProxy)proxyResult.result : new IndependentProcessDownloadHandler();
   }

   public IDownloadServiceHandler createServiceHandler() {
      PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18815);
      // Like createProxy, each unpatched call returns a new instance.
      return proxyResult.isSupported ? (IDownloadServiceHandler)proxyResult.result : new IndependentDownloadServiceHandler();
   }
}
