/*
 * Builds LynxModel card descriptions from schema URIs and fetches their templates. createModel
 * fills each model field from the constructor's settings, or from the schema where a setting is
 * null. With preload on, it starts the fetch at once and stores a TemplatePreload that the fetch
 * completes and a later load can wait on. defaultLoader fetches over HTTP with one OkHttpClient,
 * shared by all loaders and made on first use. Exactly one callback call reports each fetch: on
 * the caller's thread for a bad URL, otherwise on an OkHttp thread.
 */
package com.bytedance.android.anniex.api

import android.net.Uri
import com.bytedance.android.anniex.model.LynxBuilderParams
import com.bytedance.android.anniex.model.LynxModel
import com.bytedance.android.anniex.model.TemplateLoader
import com.bytedance.android.anniex.model.TemplatePreload
import com.zenlafen.tasm.TemplateData
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * Makes the models of AnnieX Lynx cards for a business ([bid]); [loader] fetches their templates
 * (the default loader when none is given).
 */
class AnnieXApi @JvmOverloads constructor(
    val bid: String? = null,
    val loader: TemplateLoader? = null,
    val lynxBuilderParams: LynxBuilderParams? = null,
    val isDebug: Boolean = false,
) {

    /**
     * The card model for [schema] (template url from its `url` parameter, else the schema itself:
     * a template url); with [usePreload] its template is fetched now, so a view loading the model
     * later finds it at hand; [globalProps] is the data its template renders with.
     */
    @JvmOverloads
    fun createModel(schema: Uri, usePreload: Boolean, globalProps: TemplateData? = null): LynxModel {
        // Constructor builder params win over the schema's query. A schema whose url parameter is
        // T gets T as its url; a schema with no url parameter uses its whole string.
        val model = LynxModel(schema, schema.getQueryParameter("url") ?: schema.toString(), lynxBuilderParams ?: LynxBuilderParams.fromUri(schema),
            loader ?: defaultLoader(), usePreload, globalProps)
        val url = model.url
        if (usePreload && url != null) {
            // load starts inside also, before model.preload is assigned. A loader that answers at
            // once is still fine, because complete stores the result and a later await gets it.
            model.preload = TemplatePreload().also { model.loader.load(url, it::complete) }
        }
        return model
    }

    companion object {
        /**
         * One client for every default loader, so fetches share its connection pool and dispatcher
         * threads.
         */
        private val client by lazy { OkHttpClient() }

        /** Fetches a template over http(s); a failed or unanswered request is the error. */
        @JvmStatic
        fun defaultLoader() = TemplateLoader { url, callback ->
            val request = try {
                // Request.Builder.url throws IllegalArgumentException for a string that is not an
                // http or https URL, such as a file path. That exception reaches the callback as
                // the error on the caller's thread, and no request is made.
                Request.Builder().url(url).build()
            } catch (e: IllegalArgumentException) {
                callback(null, e)
                return@TemplateLoader
            }
            // enqueue runs the call on OkHttp's dispatcher, so the callback runs there and not on
            // the thread that called load.
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) = callback(null, e)

                // use closes the response, and its body with it, on both branches.
                override fun onResponse(call: Call, response: Response) = response.use {
                    // isSuccessful means a status from 200 to 299. Any other status, such as 404,
                    // gives null bytes and an IOException naming the code.
                    if (it.isSuccessful) {
                        var error: IOException? = null
                        val bytes = try {
                            it.body?.bytes()
                        } catch (e: IOException) {
                            error = e
                            null
                        }
                        // A failed body read gives null bytes with that IOException. A successful
                        // response with no body gives null bytes and a null error.
                        callback(bytes, error)
                    }
                    else callback(null, IOException("template request ended ${it.code}"))
                }
            })
        }
    }
}
