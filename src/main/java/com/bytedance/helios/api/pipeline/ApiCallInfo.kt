/*
 * Carries one hooked call between pipeline stages; returnTypeOf turns the hook's method descriptor
 * into the plain type name that returnType holds.
 */
package com.bytedance.helios.api.pipeline

import com.bytedance.timon.pipeline.PipelineStage

/**
 * One hooked privacy-API call as the pipeline sees it: the API's id, the called class and method,
 * the receiver (or class), the arguments and the method's return type ("void", "int",
 * "java.lang.String", ...) when the hook gave its descriptor.
 */
class ApiCallInfo @JvmOverloads constructor(
    val apiId: Int,
    val className: String?,
    val methodName: String?,
    val thisOrClass: Any?,
    val parameters: Array<Any?>?,
    val extra: String?,
    val skipFuse: Boolean = false,
    val returnType: String? = null
) : PipelineStage {
    /** A call made through reflection: the hook hands on the invoked Method as the receiver. */
    val isReflection: Boolean
        get() = thisOrClass is java.lang.reflect.Method

    companion object {
        private val primitives = mapOf('V' to "void", 'Z' to "boolean", 'B' to "byte", 'C' to "char", 'S' to "short",
            'I' to "int", 'J' to "long", 'F' to "float", 'D' to "double")

        /** The return type named by a JVM method descriptor: "()Ljava/lang/String;" gives "java.lang.String". */
        fun returnTypeOf(descriptor: String?): String? {
            // Keeps the text after the last ')', so "(I)V" gives "V"; no ')' or nothing after it
            // gives null.
            val type = descriptor?.substringAfterLast(')', "")?.takeIf { it.isNotEmpty() } ?: return null
            // A lone primitive letter gives its name, "Lx/Y;" drops the L and the ';' to give
            // "x.Y", and anything else, such as "[I", only has its slashes turned to dots.
            return primitives[type[0]]?.takeIf { type.length == 1 }
                ?: if (type[0] == 'L') type.substring(1, type.length - 1).replace('/', '.') else type.replace('/', '.')
        }
    }
}
