/*
 * Bridges the legacy effect-manager listener interfaces to the effect-platform callback
 * interfaces. Each adapt function returns null for a null listener; otherwise it returns an
 * anonymous callback that wraps the platform model in the matching legacy model and forwards it,
 * and on failure turns the ExceptionModel into an ExceptionResult with toOldExceptionResult. For
 * channel, category page and panel info results, when LinkParams.isEnabled is set, the wrapping
 * goes through commitAsync. There the conversion and preProcessEffects run as a TaskScheduler
 * task, and the finished legacy model reaches the listener later through Dispatcher.post.
 * Otherwise every conversion happens right away on the thread that invoked the callback.
 */
package com.ss.android.ugc.effectmanager.knadapt

import belvanex.foundation.concurrent.Task
import com.ss.android.ugc.effectmanager.common.task.ExceptionResult
import com.ss.android.ugc.effectmanager.effect.listener.AbstractGalleryMethod
import com.ss.android.ugc.effectmanager.effect.listener.BooleanResultListener
import com.ss.android.ugc.effectmanager.effect.listener.CategoryPageListener
import com.ss.android.ugc.effectmanager.effect.listener.ChannelListener
import com.ss.android.ugc.effectmanager.effect.listener.CoroutineLabel
import com.ss.android.ugc.effectmanager.effect.listener.EffectListResponseListener
import com.ss.android.ugc.effectmanager.effect.listener.FavoriteListListener
import com.ss.android.ugc.effectmanager.effect.listener.HotEffectListener
import com.ss.android.ugc.effectmanager.effect.listener.IEffectDownloadProgressListener
import com.ss.android.ugc.effectmanager.effect.listener.IFetchEffectListListener
import com.ss.android.ugc.effectmanager.effect.listener.IFetchEffectListener
import com.ss.android.ugc.effectmanager.effect.listener.ListSubscriptions
import com.ss.android.ugc.effectmanager.effect.listener.PanelInfoListener
import com.ss.android.ugc.effectmanager.effect.listener.ProviderEffectListener
import com.ss.android.ugc.effectmanager.effect.listener.ResourceListListener
import com.ss.android.ugc.effectmanager.effect.listener.SafeCall
import com.ss.android.ugc.effectmanager.effect.listener.SearchEffectListener
import com.ss.android.ugc.effectmanager.effect.listener.SearchEffectV2Listener
import com.ss.android.ugc.effectmanager.effect.listener.StringListListener
import com.ss.android.ugc.effectmanager.effect.listener.ToggleListener
import com.ss.android.ugc.effectmanager.effect.listener.VoidListener
import com.ss.android.ugc.effectmanager.effect.model.CategoryPageModel
import com.ss.android.ugc.effectmanager.effect.model.Effect
import com.ss.android.ugc.effectmanager.effect.model.EffectChannelResponse
import com.ss.android.ugc.effectmanager.effect.model.FetchHotEffectResponse
import com.ss.android.ugc.effectmanager.effect.model.PanelInfoModel
import com.ss.android.ugc.effectmanager.effect.model.ProviderEffect
import com.ss.android.ugc.effectmanager.effect.model.ProviderEffectModel
import com.ss.android.ugc.effectmanager.effect.model.SearchEffectModel
import com.ss.android.ugc.effectmanager.effect.model.SearchEffectResponse
import com.ss.android.ugc.effectmanager.effect.model.net.EffectListResponse
import com.ss.android.ugc.effectmanager.effect.model.net.FetchFavoriteListResponse
import com.ss.android.ugc.effectmanager.effect.model.net.SearchEffectResponseV2
import com.ss.ugc.effectplatform.callback.DownloadEffectCallback
import com.ss.ugc.effectplatform.callback.ProviderEffectDownloadCallback
import com.ss.ugc.effectplatform.callback.ResultCallback
import com.ss.ugc.effectplatform.callback.VoidCallback
import com.ss.ugc.effectplatform.model.ExceptionModel
import com.ss.ugc.effectplatform.model.ResourceListModel
import com.ss.ugc.effectplatform.task.TaskScheduler
import com.ss.ugc.effectplatform.model.Effect as TEffect
import com.ss.ugc.effectplatform.model.ProviderEffect as TProviderEffect

/**
 * Wraps a legacy fetch listener as a download callback. The legacy Effect is built from the effect
 * passed to whichever callback fires first, and that same instance is handed to every later
 * callback. Effect arguments of later calls are ignored. For example, onStart(a) followed by
 * onSuccess(b) gives the listener Effect(a) both times.
 */
fun adaptEffectListener(listener: IFetchEffectListener?): DownloadEffectCallback? {
    return if (listener != null) {
        object : DownloadEffectCallback {
            /**
             * Null until the first callback arrives. Each returned callback has one cache, so
             * reusing it for a second download would keep reporting the first download's effect.
             */
            private var cachedEffect: Effect? = null
            override fun onStart(effect: TEffect?) {
                if (cachedEffect == null) {
                    cachedEffect = Effect(effect)
                }
                listener.onStart(cachedEffect)
            }

            override fun onProgress(effect: TEffect?, progress: Int, total: Long) {
                if (cachedEffect == null) {
                    cachedEffect = Effect(effect)
                }
                // Progress is forwarded only to listeners that also implement
                // IEffectDownloadProgressListener. Other listeners still get the cached Effect
                // built here, but they only hear about start, success and failure.
                if (listener is IEffectDownloadProgressListener) {
                    listener.onProgress(cachedEffect, progress, total)
                }
            }

            override fun onSuccess(effect: TEffect?) {
                if (cachedEffect == null) {
                    cachedEffect = Effect(effect)
                }
                listener.onSuccess(cachedEffect)
            }

            override fun onFail(effect: TEffect?, exception: ExceptionModel) {
                if (cachedEffect == null) {
                    cachedEffect = Effect(effect)
                }
                // The legacy listener receives the cached effect together with the converted
                // exception. The platform ExceptionModel itself is not passed on.
                listener.onFail(cachedEffect, exception.toOldExceptionResult())
            }
        }
    } else {
        null
    }
}

/**
 * The scheduler is used only on the LinkParams.isEnabled path. In that case it must be non-null,
 * because commitChannelResponse does nothing without it.
 */
fun adaptChannelListener(listener: ChannelListener?, scheduler: TaskScheduler?): ResultCallback<com.ss.ugc.effectplatform.model.EffectChannelResponse>? {
    return if (listener != null) {
        object : ResultCallback<com.ss.ugc.effectplatform.model.EffectChannelResponse> {
            override fun onSuccess(response: com.ss.ugc.effectplatform.model.EffectChannelResponse) {
                // When enabled, conversion and field pre-reads run on the scheduler and onSuccess
                // is called later through Dispatcher. When disabled, the listener is called
                // synchronously on the current thread with a freshly wrapped response.
                if (LinkParams.isEnabled) {
                    response.commitChannelResponse(scheduler) {
                        listener.onSuccess(it)
                    }
                } else {
                    listener.onSuccess(EffectChannelResponse(response))
                }
            }

            /**
             * Any partial response given with a failure is dropped. Only the converted exception
             * reaches the legacy listener.
             */
            override fun onFail(response: com.ss.ugc.effectplatform.model.EffectChannelResponse?, exception: ExceptionModel) {
                listener.onFail(exception.toOldExceptionResult())
            }
        }
    } else {
        null
    }
}

fun adaptEffectListListener(listener: IFetchEffectListListener?): ResultCallback<List<TEffect>>? {
    return if (listener != null) {
        object : ResultCallback<List<TEffect>> {
            override fun onSuccess(t: List<TEffect>) {
                // Builds a new list with one Effect wrapper per platform effect, in the same
                // order. An empty input gives an empty list, which is still reported as success.
                val list = t.map { Effect(it) }
                listener.onSuccess(list)
            }

            override fun onFail(response: List<TEffect>?, exception: ExceptionModel) {
                listener.onFail(exception.toOldExceptionResult())
            }
        }
    } else {
        null
    }
}

fun adaptEffectListResponseListener(listener: EffectListResponseListener?): ResultCallback<com.ss.ugc.effectplatform.model.net.EffectListResponse>? {
    return if (listener != null) {
        object : ResultCallback<com.ss.ugc.effectplatform.model.net.EffectListResponse> {
            override fun onSuccess(response: com.ss.ugc.effectplatform.model.net.EffectListResponse) {
                listener.onSuccess(EffectListResponse(response))
            }

            override fun onFail(response: com.ss.ugc.effectplatform.model.net.EffectListResponse?, exception: ExceptionModel) {
                listener.onFail(exception.toOldExceptionResult())
            }
        }
    } else {
        null
    }
}

fun adaptBooleanListener(listener: BooleanResultListener?): ResultCallback<Boolean>? {
    return if (listener != null) {
        object : ResultCallback<Boolean> {
            override fun onSuccess(response: Boolean) {
                listener.onSuccess(response)
            }

            override fun onFail(response: Boolean?, exception: ExceptionModel) {
                listener.onFail(exception.toOldExceptionResult())
            }
        }
    } else {
        null
    }
}

fun adaptSearchEffectListener(listener: SearchEffectListener?): ResultCallback<com.ss.ugc.effectplatform.model.net.SearchEffectResponse>? {
    return if (listener != null) {
        object : ResultCallback<com.ss.ugc.effectplatform.model.net.SearchEffectResponse> {
            override fun onSuccess(response: com.ss.ugc.effectplatform.model.net.SearchEffectResponse) {
                listener.onSuccess(SearchEffectResponse(response))
            }

            override fun onFail(response: com.ss.ugc.effectplatform.model.net.SearchEffectResponse?, exception: ExceptionModel) {
                listener.onFail(exception.toOldExceptionResult())
            }
        }
    } else {
        null
    }
}

fun adaptSearchEffectV2Listener(listener: SearchEffectV2Listener?): ResultCallback<com.ss.ugc.effectplatform.model.net.SearchEffectResponseV2>? {
    return if (listener != null) {
        object : ResultCallback<com.ss.ugc.effectplatform.model.net.SearchEffectResponseV2> {
            override fun onSuccess(response: com.ss.ugc.effectplatform.model.net.SearchEffectResponseV2) {
                // The legacy V2 response is assembled field by field. Only data (wrapped in
                // SearchEffectModel), status_code and message are carried over.
                val ssResponse = SearchEffectResponseV2()
                ssResponse.data = SearchEffectModel(response.data)
                ssResponse.status_code = response.status_code
                ssResponse.message = response.message
                listener.onSuccess(ssResponse)
            }

            override fun onFail(response: com.ss.ugc.effectplatform.model.net.SearchEffectResponseV2?, exception: ExceptionModel) {
                listener.onFail(exception.toOldExceptionResult())
            }
        }
    } else {
        null
    }
}

/**
 * The returned VoidCallback overrides only onSuccess, so the legacy VoidListener is only ever told
 * about success.
 */
fun adaptVoidListener(listener: VoidListener?): VoidCallback? {
    return if (listener != null) {
        object : VoidCallback {
            override fun onSuccess() {
                listener.onSuccess()
            }
        }
    } else {
        null
    }
}

/**
 * Turns the boolean result into a call to either enable or disable on the toggle listener.
 */
fun adaptToggleListener(listener: ToggleListener?): ResultCallback<Boolean>? {
    return if (listener != null) {
        object : ResultCallback<Boolean> {
            override fun onSuccess(response: Boolean) {
                if (response)
                    listener.enable()
                else
                    listener.disable()
            }

            /**
             * A failure is treated the same as a false result. The listener is disabled and the
             * exception is not passed on.
             */
            override fun onFail(response: Boolean?, exception: ExceptionModel) {
                listener.disable()
            }
        }
    } else {
        null
    }
}

fun adaptProviderEffectModelListener(listener: AbstractGalleryMethod?): ResultCallback<com.ss.ugc.effectplatform.model.ProviderEffectModel>? {
    return if (listener != null) {
        object : ResultCallback<com.ss.ugc.effectplatform.model.ProviderEffectModel> {
            override fun onSuccess(model: com.ss.ugc.effectplatform.model.ProviderEffectModel) {
                listener.onSuccess(ProviderEffectModel(model))
            }

            override fun onFail(model: com.ss.ugc.effectplatform.model.ProviderEffectModel?, exception: ExceptionModel) {
                listener.onFail(exception.toOldExceptionResult())
            }
        }
    } else {
        null
    }
}

/**
 * Provider-effect downloads are handled like adaptEffectListener, except that each callback builds
 * a new ProviderEffect wrapper instead of caching one.
 */
fun adaptProviderEffectListener(listener: ProviderEffectListener?): ProviderEffectDownloadCallback? {
    return if (listener != null) {
        object : ProviderEffectDownloadCallback {
            override fun onSuccess(effect: TProviderEffect) {
                listener.onSuccess(ProviderEffect(effect))
            }

            override fun onFail(effect: TProviderEffect?, exception: ExceptionModel) {
                // The failed effect may be null and is wrapped as it stands, so the listener gets
                // a ProviderEffect built from whatever the platform supplied.
                listener.onFail(ProviderEffect(effect), exception.toOldExceptionResult())
            }

            override fun onProgress(effect: TProviderEffect?, progress: Int, total: Long) {
                // Progress reaches the listener only when it also implements CoroutineLabel. Plain
                // ProviderEffectListener instances never see progress.
                if (listener is CoroutineLabel) {
                    listener.onProgress(ProviderEffect(effect), progress, total)
                }
            }
        }
    } else {
        null
    }
}

/**
 * Follows the same two-path pattern as adaptChannelListener. A null scheduler on the enabled path
 * means commitCategoryPage never calls the listener.
 */
fun adaptCategoryPageListener(listener: CategoryPageListener?, scheduler: TaskScheduler?): ResultCallback<com.ss.ugc.effectplatform.model.CategoryPageModel>? {
    return if (listener != null) {
        object : ResultCallback<com.ss.ugc.effectplatform.model.CategoryPageModel> {
            override fun onSuccess(model: com.ss.ugc.effectplatform.model.CategoryPageModel) {
                if (LinkParams.isEnabled) {
                    model.commitCategoryPage(scheduler) {
                        listener.onSuccess(it)
                    }
                } else {
                    listener.onSuccess(CategoryPageModel(model))
                }
            }

            override fun onFail(model: com.ss.ugc.effectplatform.model.CategoryPageModel?, exception: ExceptionModel) {
                listener.onFail(exception.toOldExceptionResult())
            }
        }
    } else {
        null
    }
}

/**
 * Follows the same two-path pattern as adaptChannelListener, using commitPanelInfo for the
 * deferred conversion on the scheduler.
 */
fun adaptPanelInfoListener(listener: PanelInfoListener?, scheduler: TaskScheduler?): ResultCallback<com.ss.ugc.effectplatform.model.PanelInfoModel>? {
    return if (listener != null) {
        object : ResultCallback<com.ss.ugc.effectplatform.model.PanelInfoModel> {
            override fun onSuccess(model: com.ss.ugc.effectplatform.model.PanelInfoModel) {
                if (LinkParams.isEnabled) {
                    model.commitPanelInfo(scheduler) {
                        listener.onSuccess(it)
                    }
                } else {
                    listener.onSuccess(PanelInfoModel(model))
                }
            }

            override fun onFail(model: com.ss.ugc.effectplatform.model.PanelInfoModel?, exception: ExceptionModel) {
                listener.onFail(exception.toOldExceptionResult())
            }
        }
    } else {
        null
    }
}

/**
 * The platform list is passed straight through without copying or converting it.
 */
fun adaptStringListListener(listener: StringListListener?): ResultCallback<List<String>>? {
    return if (listener != null) {
        object : ResultCallback<List<String>> {
            override fun onSuccess(t: List<String>) {
                listener.onSuccess(t)
            }

            override fun onFail(response: List<String>?, exception: ExceptionModel) {
                listener.onFail(exception.toOldExceptionResult())
            }
        }
    } else {
        null
    }
}

fun adaptFavoriteListListener(listener: FavoriteListListener?): ResultCallback<com.ss.ugc.effectplatform.model.net.FetchFavoriteListResponse>? {
    return if (listener != null) {
        object : ResultCallback<com.ss.ugc.effectplatform.model.net.FetchFavoriteListResponse> {
            override fun onSuccess(response: com.ss.ugc.effectplatform.model.net.FetchFavoriteListResponse) {
                listener.onSuccess(FetchFavoriteListResponse(response))
            }

            override fun onFail(response: com.ss.ugc.effectplatform.model.net.FetchFavoriteListResponse?, exception: ExceptionModel) {
                listener.onFail(exception.toOldExceptionResult())
            }
        }
    } else {
        null
    }
}

/**
 * Does the same conversion as adaptEffectListResponseListener, but for a ListSubscriptions
 * listener.
 */
fun adaptEffectListenerWithResponse(listener: ListSubscriptions?): ResultCallback<com.ss.ugc.effectplatform.model.net.EffectListResponse>? {
    return if (listener != null) {
        object : ResultCallback<com.ss.ugc.effectplatform.model.net.EffectListResponse> {
            override fun onSuccess(response: com.ss.ugc.effectplatform.model.net.EffectListResponse) {
                listener.onSuccess(EffectListResponse(response))
            }

            override fun onFail(response: com.ss.ugc.effectplatform.model.net.EffectListResponse?, exception: ExceptionModel) {
                listener.onFail(exception.toOldExceptionResult())
            }
        }
    } else {
        null
    }
}

fun adaptHotEffectListener(listener: HotEffectListener?): ResultCallback<com.ss.ugc.effectplatform.model.net.FetchHotEffectResponse>? {
    return if (listener != null) {
        object : ResultCallback<com.ss.ugc.effectplatform.model.net.FetchHotEffectResponse> {
            override fun onSuccess(response: com.ss.ugc.effectplatform.model.net.FetchHotEffectResponse) {
                listener.onSuccess(FetchHotEffectResponse(response))
            }

            override fun onFail(response: com.ss.ugc.effectplatform.model.net.FetchHotEffectResponse?, exception: ExceptionModel) {
                listener.onFail(exception.toOldExceptionResult())
            }
        }
    } else {
        null
    }
}

/**
 * The legacy ResourceListModel is written out in full because the simple name ResourceListModel
 * here refers to the imported platform type.
 */
fun adaptResourceListListener(listener: ResourceListListener?): ResultCallback<ResourceListModel>? {
    return if (listener != null) {
        object : ResultCallback<ResourceListModel> {
            override fun onSuccess(model: ResourceListModel) {
                listener.onSuccess(com.ss.android.ugc.effectmanager.effect.model.ResourceListModel(model))
            }

            override fun onFail(model: ResourceListModel?, exception: ExceptionModel) {
                listener.onFail(exception.toOldExceptionResult())
            }
        }
    } else {
        null
    }
}

/**
 * Wraps a single platform effect in a legacy Effect for success. On failure only the converted
 * exception is delivered.
 */
fun adaptEffectItemListener(listener: SafeCall?): ResultCallback<TEffect>? {
    return if (listener != null) {
        object : ResultCallback<TEffect> {
            override fun onSuccess(result: TEffect) {
                listener.onSuccess(Effect(result))
            }

            override fun onFail(result: TEffect?, exception: ExceptionModel) {
                listener.onFail(exception.toOldExceptionResult())
            }
        }
    } else {
        null
    }
}

/**
 * Builds the legacy result from info and exception, then copies msg. The this@ label is needed
 * because inside apply a bare msg would resolve to the ExceptionResult's own msg and copy it onto
 * itself.
 */
fun ExceptionModel.toOldExceptionResult(): ExceptionResult {
    return ExceptionResult(info, exception).apply {
        msg = this@toOldExceptionResult.msg
    }
}

/**
 * Converts the channel response on the scheduler. The conversion pre-reads fields of the effects
 * in allCategoryEffects, collections, and each category's collectionEffect and totalEffects. It
 * then passes the finished legacy response to commit through commitAsync.
 */
fun com.ss.ugc.effectplatform.model.EffectChannelResponse.commitChannelResponse(scheduler: TaskScheduler?, commit: (EffectChannelResponse) -> Unit) {
    // With a null scheduler neither the conversion nor commit runs, so the caller's listener is
    // never notified.
    if (scheduler != null) {
        scheduler.commitAsync<com.ss.ugc.effectplatform.model.EffectChannelResponse, EffectChannelResponse>(this, {
            val thisModel = EffectChannelResponse(it)
            thisModel.allCategoryEffects.preProcessEffects()
            thisModel.collections.preProcessEffects()
            thisModel.categoryResponseList.forEach { category ->
                category.collectionEffect.preProcessEffects()
                category.totalEffects.preProcessEffects()
            }
            thisModel
        }, commit)
    }
}

/**
 * Category-page counterpart of commitChannelResponse. The safe-call chains skip the pre-read when
 * categoryEffects or any of its three lists is null, and the converted model is still committed.
 */
fun com.ss.ugc.effectplatform.model.CategoryPageModel.commitCategoryPage(scheduler: TaskScheduler?, commit: (CategoryPageModel) -> Unit) {
    if (scheduler != null) {
        scheduler.commitAsync<com.ss.ugc.effectplatform.model.CategoryPageModel, CategoryPageModel>(this, {
            val resp = CategoryPageModel(it)
            resp.categoryEffects?.bindEffects?.preProcessEffects()
            resp.categoryEffects?.collectEffects?.preProcessEffects()
            resp.categoryEffects?.effects?.preProcessEffects()
            return@commitAsync resp
        }, commit)
    }
}

/**
 * Panel-info counterpart of commitChannelResponse. It pre-reads the collect and bind effect lists
 * when categoryEffectModel and each list are present.
 */
fun com.ss.ugc.effectplatform.model.PanelInfoModel.commitPanelInfo(scheduler: TaskScheduler?, commit: (PanelInfoModel) -> Unit) {
    if (scheduler != null) {
        scheduler.commitAsync<com.ss.ugc.effectplatform.model.PanelInfoModel, PanelInfoModel>(this, {
            val resp = PanelInfoModel(it)
            resp.categoryEffectModel?.collectEffects?.preProcessEffects()
            resp.categoryEffectModel?.bindEffects?.preProcessEffects()
            // Reads categoryList inside the background task and discards the value, in the same
            // way preProcessEffects touches effect fields.
            resp.categoryList
            resp
        }, commit)
    }
}

/**
 * Touches requirements and model_names on every effect. Because it is called only from the
 * transform lambdas, whatever their getters do happens on the scheduler before commit runs. An
 * empty list does nothing.
 */
fun List<Effect>.preProcessEffects() {
    // Reads the fields inside the background task; the values are discarded
    forEach {
        it.requirements
        it.model_names
    }
}

// Runs transform on the scheduler and hands its result to commit on the main thread
fun <T, R> TaskScheduler.commitAsync(value: T, transform: (T) -> R, commit: (R) -> Unit) {
    // Submits a one-off Task whose execute runs transform and then posts the result. Its cancel is
    // a no-op, so the work cannot be stopped once it has been submitted.
    submit(object : Task {
        override fun taskName(): String {
            return ""
        }

        override fun execute() {
            // Inside run, this is the transform result, and the posted lambda captures it for
            // commit. If transform throws, the post never happens and commit is not called.
            transform(value).run {
                belvanex.foundation.utils.Dispatcher.post {
                    commit(this)
                }
            }
        }

        // Left empty, so cancelling the task through the scheduler has no effect on a transform
        // that is running or on a post that is pending.
        override fun cancel() {}
    })
}
