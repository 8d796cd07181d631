/*
 * Reads a field or calls a no-argument method by name, searching the object's class and then each
 * superclass, and makes private members accessible. A null object, or a name no class declares,
 * gives null. A field that holds null also gives null, so the two cases look alike. Other
 * reflection exceptions propagate to the caller.
 */
package com.bytedance.ies.stark.util

/**
 * Reads a field or calls a no-argument method of an object by name; null when there is none.
 */
object ReflectUtil {
    @JvmStatic
    fun getField(obj: Any?, name: String): Any? {
        var clazz: Class<*>? = obj?.javaClass ?: return null
        while (clazz != null) {
            try {
                return clazz.getDeclaredField(name).apply { isAccessible = true }.get(obj)
            } catch (e: NoSuchFieldException) {
                clazz = clazz.superclass
            }
        }
        return null
    }

    @JvmStatic
    fun getValueFromMethod(obj: Any?, name: String): Any? {
        var clazz: Class<*>? = obj?.javaClass ?: return null
        while (clazz != null) {
            try {
                return clazz.getDeclaredMethod(name).apply { isAccessible = true }.invoke(obj)
            } catch (e: NoSuchMethodException) {
                clazz = clazz.superclass
            }
        }
        return null
    }
}
