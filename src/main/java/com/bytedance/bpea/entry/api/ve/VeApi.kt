/*
 * Wraps camera and audio platform calls so that each runs through EntryExecutor.execute rather
 * than being called directly. Every public method builds an entry context from the caller's
 * certificate plus a fixed scene, operation name and numeric code. It then hands EntryExecutor a
 * lambda that invokes the supplied ApiInvoker and returns the executor's result cast to T?. The
 * invoker is only called from inside that lambda, so EntryExecutor decides whether and when it
 * runs.
 */
package com.bytedance.bpea.entry.api.ve

import com.bytedance.bpea.basics.BPEAException
import com.bytedance.bpea.basics.Cert
import com.bytedance.bpea.entry.common.EntryExecutor

class VeApi {
    /** Performs the guarded platform call once the certificate check has passed. */
    interface ApiInvoker<T> {
        @Throws(Exception::class)
        fun call(): T?
    }

    /**
     * Both camera methods share the scene "video" and differ only in operation name and code.
     */
    class CameraApi {

        companion object {

            /**
             * The cert may be null and is passed to buildContext unchanged. The result is whatever
             * EntryExecutor yields, cast to T? with no runtime type check because T is erased.
             */
            @JvmStatic
            @Throws(BPEAException::class, Exception::class)
            fun <T : Any> openCamera(cert: Cert?, apiInvoker: ApiInvoker<T>): T? =
                    EntryExecutor.execute(
                            context = InputEventMonitor.buildContext(
                                    cert = cert,
                                    scenes = arrayOf("video"),
                                    opName = "camera_open",
                                    opCode = 100206
                            )
                    ) { apiInvoker.call() } as T?


            @JvmStatic
            @Throws(BPEAException::class, Exception::class)
            fun <T : Any> closeCamera(cert: Cert?, apiInvoker: ApiInvoker<T>): T? =
                    EntryExecutor.execute(
                            context = InputEventMonitor.buildContext(
                                    cert = cert,
                                    scenes = arrayOf("video"),
                                    opName = "camera_close",
                                    opCode = 100201
                            )
                    ) { apiInvoker.call() } as T?
        }
    }

    /**
     * All three audio methods use the scene "audio", and start, stop and release differ only by
     * operation name and code.
     */
    class AudioApi {

        companion object {

            @JvmStatic
            @Throws(BPEAException::class, Exception::class)
            fun <T : Any> startAudio(cert: Cert?, apiInvoker: ApiInvoker<T>): T? =
                    EntryExecutor.execute(
                            context = InputEventMonitor.buildContext(
                                    cert = cert,
                                    scenes = arrayOf("audio"),
                                    opName = "audio_start",
                                    opCode = 100400
                            )
                    ) { apiInvoker.call() } as T?


            @JvmStatic
            @Throws(BPEAException::class, Exception::class)
            fun <T : Any> stopAudio(cert: Cert?, apiInvoker: ApiInvoker<T>): T? =
                    EntryExecutor.execute(
                            context = InputEventMonitor.buildContext(
                                    cert = cert,
                                    scenes = arrayOf("audio"),
                                    opName = "audio_stop",
                                    opCode = 100401
                            )
                    ) { apiInvoker.call() } as T?


            @JvmStatic
            @Throws(BPEAException::class, Exception::class)
            fun <T : Any> releaseAudio(cert: Cert?, apiInvoker: ApiInvoker<T>): T? =
                    EntryExecutor.execute(
                            context = InputEventMonitor.buildContext(
                                    cert = cert,
                                    scenes = arrayOf("audio"),
                                    opName = "audio_release",
                                    opCode = 100403
                            )
                    ) { apiInvoker.call() } as T?
        }
    }

    class EmptyApi {

        companion object
    }
}
