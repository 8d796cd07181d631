/*
 * Keeps the name-to-function table that expressions are parsed and run against. Every new manager
 * starts with the three bracket and dot helpers. addFunction keys by the function's own name() and
 * replaces any earlier entry, so a host function with the same name overrides a helper. The map is
 * concurrent, so one thread may register while another looks names up.
 */
package com.bytedance.express.func

import com.bytedance.ruler.base.spec.ExternalFunction
import java.util.concurrent.ConcurrentHashMap

/**
 * The functions expressions may call, by name. Holds the parser's own: array ("[a, b]"),
 * indexOf ("a[i]") and dot ("a.b").
 */
class FunctionManager {
    private val functions = ConcurrentHashMap<String, ExternalFunction>()

    init {
        addFunction(ArrayFunction)
        addFunction(IndexOfFunction)
        addFunction(DotFunction)
    }

    fun getFunction(name: String): ExternalFunction? = functions[name]

    fun addFunction(func: ExternalFunction) {
        functions[func.name()] = func
    }

    companion object {
        /**
         * Built on first use and then returned to every caller, so a function added through it is
         * seen by all of them; a manager made with the constructor has a table of its own.
         */
        private val shared by lazy { FunctionManager() }

        /** The functions the rule engine's expressions share. */
        @JvmStatic
        fun getInstance(): FunctionManager = shared
    }
}

/** A function written after its first operand ("a.b", "a[i]"): always called with two arguments. */
abstract class BuiltinFunction : ExternalFunction

/** A host function, called with the arguments written in its call. */
abstract class CustomFunction : ExternalFunction

private object ArrayFunction : ExternalFunction {
    override fun name() = "array"
    /**
     * Returns the call's arguments in order as a list, so [a, b] becomes the two-element list of a
     * and b.
     */
    override fun execute(args: List<Any?>): Any? = args.toList()
}

/** Element [index] of a list or array, or the value under a key of a map; null when absent. */
private object IndexOfFunction : BuiltinFunction() {
    override fun name() = "indexOf"
    override fun execute(args: List<Any?>): Any? {
        val container = args[0]
        val key = args[1]
        return when (container) {
            is Map<*, *> -> container[key]
            is List<*> -> (key as? Number)?.toInt()?.let { container.getOrNull(it) }
            is Array<*> -> (key as? Number)?.toInt()?.let { container.getOrNull(it) }
            else -> null
        }
    }
}

/** The property [name] of a map value; null for anything else. */
private object DotFunction : BuiltinFunction() {
    override fun name() = "dot"
    override fun execute(args: List<Any?>): Any? = (args[0] as? Map<*, *>)?.get(args[1])
}
