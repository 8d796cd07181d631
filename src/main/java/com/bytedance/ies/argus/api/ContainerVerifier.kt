/*
 * Verifies that a container was created and records how it was opened, running the check either on
 * a coroutine or inline. recordContainerOpen stores the opener's class name and bundle in the
 * EventCenter. handleActivityCreate calls verifyContainerCreate and then registers a callback on
 * activities that implement SecureCallbackRegistry. Both verification paths record the container
 * name and extras, set the extra, run VerifyStrategy and attach an extra provider to the reporter.
 * eventState is read from eventCenter on each access, and reset delegates to it.
 */
package com.bytedance.ies.argus.api

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.bytedance.ies.argus.api.params.ArgusContainerCreateType
import com.bytedance.ies.argus.api.params.ArgusParams
import com.bytedance.ies.argus.api.params.TelecomApi
import com.bytedance.ies.argus.aspect.eventCenter.AdLinkParams
import com.bytedance.ies.argus.aspect.eventCenter.EventCenter
import com.bytedance.ies.argus.bean.ArgusCommonVerifyReason
import com.bytedance.ies.argus.bean.ArgusContainerAspect
import com.bytedance.ies.argus.bean.AspectContext
import com.bytedance.ies.argus.strategy.VerifyStrategy
import com.bytedance.ies.bullet.secure.SecureCallbackRegistry
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

class ContainerVerifier {

    /**
     * The one VerifyState instance, handed to the strategy when the strategy is built.
     */
    private val verifyState = VerifyState()
    val eventCenter = EventCenter()
    /**
     * Computed getter with no backing field, so each use calls eventCenter.linkParams() again.
     */
    private val eventState: AdLinkParams
        get() = eventCenter.linkParams()
    /**
     * Built on first access, which is normally the first strategy.verify call.
     */
    val strategy by lazy {
        VerifyStrategy(verifyState)
    }

    fun reset() {
        eventState.reset()
    }

    fun recordContainerOpen(openContext: Context, bundle: Bundle?) {
        eventCenter.setOpenContextName(openContext::class.java.simpleName)
        eventCenter.setOpenBundle(bundle)
    }

    fun handleActivityCreate(activity: Activity?, params: TelecomApi) {
        verifyContainerCreate(activity, params)
        // Registration happens only for activities that implement the registry, and the callback
        // object overrides nothing.
        if (activity is SecureCallbackRegistry) {
            activity.register(object : SecureCallbackRegistry.SecureCallback {
            })
        }
    }

    /**
     * Does work only while eventState does not report CONTAINER_CREATED; the cast below throws
     * ClassCastException if params is not ArgusParams.
     */
    fun verifyContainerCreate(activity: Activity?, params: TelecomApi) {
        //can be called only once
        if (!eventState.hasAspect(ArgusContainerAspect.CONTAINER_CREATED)) {
            val monitor =
                eventState.InputEventMonitor(
                    ArgusContainerAspect.CONTAINER_CREATED,
                    params as ArgusParams
                ).start()
            val item = monitor.context().configItem()
            // verify asynchronously unless the config explicitly turns it off
            var useAsync = item == null || item.asyncVerify() != false
            monitor.context().markAsync(useAsync)
            if (useAsync) {
                monitor.context()
                    .trace(AspectContext.Companion.TraceType.ASPECT_VERIFY, AspectContext.Companion.TraceStage.START, null)
                // The owner, aspect and saveEvent are read before launch so the coroutine and the
                // pending-map update use the same values.
                val linkParams = monitor.owner
                val aspect = monitor.aspect
                val saveEvent = monitor.saveEvent
                // The block runs in the owner's scope, and its Deferred is kept so that others can
                // await completion.
                val deferred: Deferred<Unit> = linkParams.scope().async {
                    monitor.context().trace(
                        AspectContext.Companion.TraceType.INNER_ASPECT_VERIFY,
                        AspectContext.Companion.TraceStage.START, ""
                    )
                    val context = monitor.context()
                    monitor.result()
                    // For Activity creation the intent extras win; if the activity or its extras
                    // are null, the params bundle is used instead.
                    val extras = if (params.createType() == ArgusContainerCreateType.Activity) {
                        activity?.intent?.extras ?: params.bundle()
                    } else params.bundle()
                    eventCenter.recordContainer(activity?.javaClass?.simpleName, extras)
                    eventCenter.setExtra(params.extra())
                    strategy.verify(context)
                    context.reporter().setExtraProvider {
                        eventCenter.buildEventInfo(context.info().eventKeys())
                    }

                    monitor.context().trace(
                        AspectContext.Companion.TraceType.INNER_ASPECT_VERIFY,
                        AspectContext.Companion.TraceStage.END, ""
                    )
                    // When saveEvent is set and the block completes, the aspect moves from pending
                    // to verified.
                    if (saveEvent) {
                        linkParams.verifiedAspects[aspect] = true//Verified
                        linkParams.pendingAspects.remove(aspect)//Waiting for verification
                    }
                }
                // Stores the Deferred as pending under the aspect so that it can be awaited.
                if (saveEvent) {
                    linkParams.pendingAspects[aspect] = deferred//Waiting for verification
                }
                monitor.deferred = deferred
                monitor.context().trace(
                    AspectContext.Companion.TraceType.ASPECT_VERIFY,
                    AspectContext.Companion.TraceStage.END, null
                )
                // The result is finished at once with ASYNC_PASS_FIRST, before the coroutine's
                // verification is done.
                monitor.result().finish(ArgusCommonVerifyReason.ASYNC_PASS_FIRST)
            } else {
                monitor.context()
                    .trace(AspectContext.Companion.TraceType.ASPECT_VERIFY, AspectContext.Companion.TraceStage.START, null)
                val context = monitor.context()
                monitor.result()
                val extras = if (params.createType() == ArgusContainerCreateType.Activity) {
                    activity?.intent?.extras ?: params.bundle()
                } else params.bundle()
                eventCenter.recordContainer(activity?.javaClass?.simpleName, extras)
                eventCenter.setExtra(params.extra())
                strategy.verify(context)
                context.reporter().setExtraProvider {
                    eventCenter.buildEventInfo(context.info().eventKeys())
                }
                monitor.context().trace(
                    AspectContext.Companion.TraceType.ASPECT_VERIFY,
                    AspectContext.Companion.TraceStage.END, null
                )
                // The inline path leaves nothing to await and finishes with no reason.
                monitor.deferred = null
                monitor.result().finish(null)
            }
        }
    }

    /**
     * Has no members; it exists only to be passed to VerifyStrategy.
     */
    inner class VerifyState {

    }
}
