/*
 * Stores the given view model under the generated key only when that key holds none, leaving any
 * existing model in place.
 */
package androidx.lifecycle

import androidx.fragment.app.Fragment

fun Fragment.ensureViewModel(value: ViewModel, keyFactory: () -> String) {
    val viewModelStore = ViewModelStores.of(this)

    val key = keyFactory.invoke()
    val viewModel = viewModelStore.get(key)
    if (viewModel == null) viewModelStore.put(key, value)
}
