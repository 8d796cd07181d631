/*
 * Keeps AnnieXModel instances in a ModelStore under string keys and hands out the stored instance
 * when it matches the requested class. Otherwise it makes a new one through the Factory and stores
 * it, so later calls with the same key reuse it.
 */
package com.bytedance.android.anniex.lite.flow.base.model

class AnnieXModelProvider(owner: ModelStore, factory: Factory) {

    private val store: ModelStore = owner
    private val factory: Factory = factory

    companion object {
        private const val DEFAULT_KEY = "AnnieXModelProvider.DefaultKey"
    }

    interface Factory {
        fun <T : AnnieXModel> create(modelClass: Class<T>): T
    }

    operator fun <T : AnnieXModel> get(modelClass: Class<T>): T {
        val canonicalName = modelClass.canonicalName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        // For example, a class com.a.B maps to the key "AnnieXModelProvider.DefaultKey:com.a.B",
        // which gives one model per class in each store.
        return getOrCreate("$DEFAULT_KEY:$canonicalName", modelClass)
    }

    fun <T : AnnieXModel> getOrCreate(key: String, modelClass: Class<T>): T {
        var viewModel: AnnieXModel? = store.get(key)
        if (modelClass.isInstance(viewModel)) {
            return viewModel as T
        }
        // A model of another class stored under the same key is replaced, and ModelStore.put
        // clears the old one.
        viewModel = factory.create(modelClass)
        store.put(key, viewModel)
        return viewModel
    }

}
