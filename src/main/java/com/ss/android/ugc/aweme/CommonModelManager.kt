/*
 * Stores per-object field values for models that are CommonModel, keyed by field name, and creates
 * missing values lazily through the model's commonModelFactory. A null factory result is stored as
 * the Empty marker, so a field is computed once, and reads turn Empty back into null. Every
 * function first hands its arguments to PatchProxy.proxy and returns the proxy's result instead of
 * running the body when isSupported is true. put accepts only names the factory knows, and update
 * merges values between two models' containers.
 */
package com.ss.android.ugc.aweme

import com.bytedance.hotfix.PatchProxy
import com.bytedance.hotfix.base.ChangeQuickRedirect
import com.ss.android.agilelogger.ALog
import com.ss.android.ugc.aweme.api.CommonModel
import com.ss.android.ugc.aweme.function.CommonModelUpdate

object CommonModelManager {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    /**
     * Runs fillContainer before returning, so reading through this property first creates every
     * factory entry not yet present; a receiver that is not a CommonModel fails inside
     * fillContainer with error().
     */
    private val AwemeMarker.container: MutableMap<String, Any?>
        get() {
            val result = PatchProxy.proxy(arrayOf(this), this@CommonModelManager, changeQuickRedirect, false, 23088)
            if (result.isSupported) {
                return result.result as MutableMap<String, Any?>
            }

            fillContainer()

            return (this as CommonModel).container
        }

    private fun AwemeMarker.fillContainer() {
        if (PatchProxy.proxy(arrayOf(this), this@CommonModelManager, changeQuickRedirect, false, 23086).isSupported) {
            return
        }
        if (this !is CommonModel) error("${this.javaClass} is not a common model")
        // isFilled and markFilled limit the full pass to once per model.
        if (isFilled) return
        val container = container
        val factory = commonModelFactory
        // Keys already present, for example set by put or a lazy get, are skipped, so their values
        // survive the fill.
        factory.forEach { (key, factory) ->
            if (key in container) return@forEach
            var value = factory.onResult(this, key)
            // A null result still occupies the key as Empty, so it is not computed again.
            if (value == null) {
                value = Empty
            }
            container[key] = value
            ALog.d("CommonModelManager", "fillContainer: $key : ${container[key]!!::class.java.simpleName}")
        }
        markFilled()
    }

    @JvmStatic
    fun <R> get(model: AwemeMarker?, fieldName: String): R? {
        val result = PatchProxy.proxy(arrayOf(model, fieldName), null, changeQuickRedirect, true, 23089)
        if (result.isSupported) {
            return result.result as R?
        }

        // 判断此对象是不是CommonModel，不是则返回null
        if (model !is CommonModel) {
            return null
        }

        // 判断对象是不是存在，不存在则查询
        if (fieldName !in model.container) {
            // A name with no factory entry throws rather than returning null.
            val factoryImpl = model.commonModelFactory[fieldName]
                ?: error("There is no such key $fieldName in the factory, please check your model annotation")
            val value = factoryImpl.onResult(model, fieldName)
            model.container[fieldName] = value ?: Empty
            ALog.d("CommonModelManager", "find: $fieldName : ${model.container[fieldName]!!::class.java.simpleName}")
            // The caller gets the raw factory result, null included, while the container keeps
            // Empty for a null.
            return value as R?
        }

        val r = model.container[fieldName]
        // R is not reified, so as? R does no real type check here; its only effect is that a
        // stored Empty becomes null.
        return r.takeIf { it !is Empty } as? R
    }

    @JvmStatic
    fun put(model: AwemeMarker, fieldName: String, value: Any?) {
        if (PatchProxy.proxy(arrayOf(model, fieldName, value), null, changeQuickRedirect, true, 23090).isSupported) {
            return
        }
        if (model !is CommonModel) error("${model.javaClass} is not a common model")
        // This lookup is only a guard: if the factory has no entry for fieldName, the call throws
        // before anything is stored.
        model.commonModelFactory[fieldName] ?: error("Only field injector can set value")
        // Null is kept as Empty, so a later get returns null without running the factory again.
        model.container[fieldName] = value ?: Empty
        ALog.d("CommonModelManager", "putValue: $fieldName : ${model.container[fieldName]!!::class.java.simpleName}")
    }

    @JvmStatic
    fun update(fromModel: AwemeMarker, targetModel: AwemeMarker) {
        if (PatchProxy.proxy(arrayOf(fromModel, targetModel), null, changeQuickRedirect, true, 23087).isSupported) {
            return
        }
        val fromContainer = targetModel.container
        val toContainer = fromModel.container
        // Both arguments are plain AwemeMarker here, so .container resolves to the extension above
        // and each container is filled first. Only values that implement CommonModelUpdate take
        // part. Each one merges with targetModel's value for the same key, with Empty passed as
        // null. The result is written into fromModel through put, so the key must still have a
        // factory entry.
        toContainer.forEach { (key, toValue) ->
            if (toValue is CommonModelUpdate<*>) {
                val from = fromContainer[key].takeIf { it !is Empty }
                put(fromModel, key, (toValue as CommonModelUpdate<Any>).update(from) ?: Empty)
                ALog.d("CommonModelManager", "update: $key : ${fromModel.container[key]?.javaClass?.simpleName}")
            }
        }
    }
}
