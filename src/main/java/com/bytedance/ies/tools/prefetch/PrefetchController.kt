/*
 * Connects a caller's result listener to a prefetch process obtained from an IPrefetchProcessor,
 * either through the cache or bypassing it. Each start call replaces the held process and attaches
 * this controller to it, so responses and errors return through onResponse and onError. Responses
 * are tagged with the process's hit state and passed to the listener as raw or formatted JSON.
 */
package com.bytedance.ies.tools.prefetch

import java.lang.ref.WeakReference

import org.json.JSONObject

class PrefetchController internal constructor(
        private val processor : IPrefetchProcessor,
        resultListener : PrefetchResultListener) : PrefetchResultCallback {

    /**
     * Holds only the latest process, so a later start call decides which hit state onResponse
     * reports.
     */
    private var process : PrefetchProcess? = null

    /**
     * Held weakly, so results are dropped once the listener has been collected.
     */
    private val resultListenerRef =
            WeakReference<PrefetchResultListener>(resultListener)

    /**
     * get data from cache, [JSONObject] parameter
     */
    fun prefetch(params : JSONObject) {
        startPrefetch(PrefetchRequest(params))
    }

    /**
     * get data from cache, [PrefetchRequest] parameter
     */
    fun startPrefetch(prefetchRequest : PrefetchRequest) {
        process = processor.get(
                prefetchRequest,
                this as PrefetchEventListener)
        process?.attachListener(this)
    }

    /**
     * get data remotely ignore cache, [JSONObject] parameter
     */
    fun prefetchIgnoreCache(params : JSONObject) {
        startPrefetchIgnoreCache(PrefetchRequest(params))
    }

    /**
     * get data remotely ignore cache, [PrefetchRequest] parameter
     */
    fun startPrefetchIgnoreCache(prefetchRequest : PrefetchRequest) {
        process = processor.getIgnoreCache(
                prefetchRequest,
                this as PrefetchEventListener)
        process?.attachListener(this)
    }

    override fun onResponse(response : INetworkExecutor.HttpResponse) {
        // With no process held, FALLBACK is used; storing the ordinal means reordering HitState
        // changes this number.
        val hitState = (process?.hitState ?: PrefetchProcess.HitState.FALLBACK).ordinal
        response.cached = hitState
        var listener = resultListenerRef.get()
        // Raw listeners get the response object itself; all others get its formatted JSON.
        if (listener is PrefetchResultListener.RawResponseListener) {
            listener.onResponse(response)
        } else {
            listener?.onResponse(response.getFormattedJSONObject(false))
        }
    }

    override fun onError(throwable : Throwable) {
        // An error is lost if the listener is gone.
        var listener = resultListenerRef.get()
        listener?.onError(throwable)
    }

}
