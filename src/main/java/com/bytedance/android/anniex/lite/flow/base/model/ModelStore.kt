package com.bytedance.android.anniex.lite.flow.base.model

/**
 * 跟ViewModelStore类似，管理ViewModel
 */
class ModelStore {
    private val map: HashMap<String, AnnieXModel> = HashMap()

    /**
     * Replacing an existing key clears the displaced model, so each model lives only as long as
     * its key maps to it.
     */
    fun put(key: String, model: AnnieXModel) {
        val oldViewModel = map.put(key, model)
        oldViewModel?.clear()
    }

    operator fun get(key: String): AnnieXModel? = map[key]

    /**
     * Clears internal storage and notifies ViewModels that they are no longer used.
     */
    fun clear() {
        // Every model is cleared before the map is emptied; the map is not thread-safe and expects
        // a single caller.
        for (viewModel in map.values) {
            viewModel.clear()
        }
        map.clear()
    }
}
