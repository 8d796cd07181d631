/*
 * Builds and starts Fresco's image pipeline. run times initImagePipeline, which assembles an
 * ImagePipelineConfig with a request listener, network fetcher, downsampling and experiment flags.
 * It then sets static decode and rendering options, registers ImageMonitorListener, installs retry
 * intervals and attaches a disk cache listener. Fresco.initialize comes last and receives the
 * finished config. ImageMonitorListener forwards each onImageLoaded JSON to MonitorUtils under
 * image_monitor_v2 and ignores network callbacks.
 */
package com.bytedance.lifeservice.crm.app_base.inittask

import com.bytedance.framwork.core.monitor.MonitorUtils
import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.bytedance.ies.ugc.appcontext.AppContextManager
import com.bytedance.lego.init.model.InitTask
import com.bytedance.lifeservice.crm.app_shell.image.cache.FrescoCacheListenerFactory
import com.bytedance.lifeservice.crm.utils.app.AppRuntimeState
import com.bytedance.lifeservice.crm.utils.log.LsLog
import com.bytedance.ttnet.http.HttpRequestInfo
import com.facebook.cache.common.CacheEventListener
import com.facebook.cache.disk.DiskCacheConfig
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.b_2
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.core.setOomOptEnabled
import com.facebook.imagepipeline.core.setPieDecoderEnabled
import com.facebook.imagepipeline.listener.RequestListener
import com.facebook.imagepipeline.producers.NetworkFetcher
import com.facebook.net.RetryInterceptManager
import com.optimize.statistics.ImageTraceListener
import com.optimize.statistics.e
import org.json.JSONObject

class InitFrescoTask : InitTask() {

    companion object {
        @JvmField
        var patchRedirect: ChangeQuickRedirect? = null
    }

    override fun run() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 936).isSupported) {
            return
        }
        LsLog.info("InitTask", "InitFrescoTask start")
        val start: Long = System.currentTimeMillis()
        initImagePipeline()
        val end: Long = System.currentTimeMillis()
        LsLog.info("InitTask", "InitFrescoTask end, time=" + (end - start) + " ms")
    }

    private final fun initImagePipeline(): Unit {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 938).isSupported) {
            return
        }
        // e() is the only request listener placed in this set.
        val requestListenerKeys: HashSet<RequestListener> = HashSet()
        requestListenerKeys.add(e())
        val frescoBuilder: ImagePipelineConfig.Builder =
            ImagePipelineConfig.newBuilder(AppRuntimeState.context)
        frescoBuilder.setRequestListeners(requestListenerKeys as (Set<RequestListener>))
            .setNetworkFetcher(com.facebook.net.d() as NetworkFetcher<*>)
            .setDownsampleEnabled(true)
            .experiment().setBitmapPrepareToDraw(true, 0, Int.MAX_VALUE, true)
            .experiment().setPieDecoderEnabled(true)
            .experiment().setOomOptEnabled(true)
        // This call and the next one change static state rather than the builder being assembled
        // here.
        b_2.setStrategy(b_2.MEMORY_AT_LEAST)
        ImagePipelineConfig.getDefaultImageRequestConfig().setProgressiveRenderingEnabled(true)
        com.optimize.statistics.d.b(ImageMonitorListener() as ImageTraceListener)
        initRetryIntercept()
        frescoBuilder.setMainDiskCacheConfig(
            (DiskCacheConfig.newBuilder(AppContextManager.getApplicationContext())
                .setCacheEventListener(FrescoCacheListenerFactory.create() as CacheEventListener)
                .build())
        )
        // Runs after every builder option above has been set, so the built config contains all of
        // them.
        Fresco.initialize(AppRuntimeState.context, frescoBuilder.build())
    }

    public final fun initRetryIntercept(): Unit {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, patchRedirect, false, 937).isSupported) {
            return
        }
        // Two lists of three delays each, 3000/5000/15000 and 5000/10000/20000, are handed
        // together to RetryInterceptManager.
        val retryIntervalsGlobalJson: ArrayList<Int> = ArrayList()
        retryIntervalsGlobalJson.add(3000)
        retryIntervalsGlobalJson.add(5000)
        retryIntervalsGlobalJson.add(15000)
        val retryIntervalsSpecifiedJson: ArrayList<Int> = ArrayList()
        retryIntervalsSpecifiedJson.add(5000)
        retryIntervalsSpecifiedJson.add(10000)
        retryIntervalsSpecifiedJson.add(20000)
        RetryInterceptManager.a()
            .a(retryIntervalsGlobalJson, retryIntervalsSpecifiedJson)
    }

    /**
     * Registered through com.optimize.statistics.d.b in initImagePipeline. It holds no state of
     * its own.
     */
    private class ImageMonitorListener : ImageTraceListener {

        companion object {
            @JvmField
            var patchRedirect: ChangeQuickRedirect? = null
        }

        /**
         * Left empty, so per-request network timing is not reported from this listener.
         */
        override fun imageNetCallBack(
            startTime: Long,
            endTime: Long,
            url: String?,
            requestInfo: HttpRequestInfo?,
            exception: Throwable?,
            extras: JSONObject?,
        ): Unit {
        }

        override fun onImageLoaded(
            imageSuccess: Boolean,
            timeSpan: String?,
            json: JSONObject?,
        ): Unit {
            // The Boolean is passed to the proxy as a byte: 1 for true and 0 for false.
            if (PatchProxy.proxy(arrayOf<Any?>((if (imageSuccess) 1 else 0).toByte(), timeSpan, json), this, patchRedirect, false, 935).isSupported) {
                return
            }
            // The JSON is forwarded unchanged, even when null. imageSuccess and timeSpan are not
            // sent separately.
            MonitorUtils.monitorCommonLog("image_monitor_v2", json)
        }
    }
}
