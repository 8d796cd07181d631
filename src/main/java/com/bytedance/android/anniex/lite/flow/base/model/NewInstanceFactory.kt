/*
 * Creates models by calling the class's no-argument constructor through reflection and wraps
 * instantiation and access failures in RuntimeException. A lazily created shared instance is
 * available from getInstance.
 */
package com.bytedance.android.anniex.lite.flow.base.model

open class NewInstanceFactory : AnnieXModelProvider.Factory {

    companion object {

        private var instance: NewInstanceFactory? = null

        fun getInstance(): NewInstanceFactory {
            if (instance == null) {
                instance = NewInstanceFactory()
            }
            return instance!!
        }
    }

    override fun <T : AnnieXModel> create(modelClass: Class<T>): T {
        return try {
            // Needs an accessible no-argument constructor on modelClass.
            modelClass.newInstance()
        } catch (e: InstantiationException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        } catch (e: IllegalAccessException) {
            throw RuntimeException("Cannot create an instance of $modelClass", e)
        }
    }
}
