package com.ss.android.sdk.webview

class ServiceRegistry internal constructor(private val services: Map<Class<out Any>, LazyService<*>>) {

    // Returns the service registered for the class, or null if none is registered or it has another type.
    fun <T : Any> getService(clazz: Class<T>): T? {
        return services[clazz]?.let {
            it.get<T>()?.let { service ->
                if (!clazz.isAssignableFrom(service::class.java)) {
                    return null
                }

                return@let service
            }
        }
    }
}
