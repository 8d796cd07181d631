/*
 * Keeps view models by string key and calls onCleared on any model that put replaces, and on every
 * model when clear runs.
 */
package androidx.lifecycle

class JediViewHolderProxyViewModelStore {

    private val viewModels by lazy { HashMap<String, ViewModel>() }

    fun get(key: String): ViewModel? {
        return viewModels[key]
    }

    fun put(key: String, viewModel: ViewModel) {
        viewModels.put(key, viewModel)?.onCleared()
    }

    fun clear() {
        viewModels.values.forEach { it.onCleared() }
        viewModels.clear()
    }
}
