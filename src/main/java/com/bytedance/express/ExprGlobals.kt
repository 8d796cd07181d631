/*
 * Each instance owns its own operator registry, parser and command cache; only the registered
 * callback is shared across instances. Both execute paths load or build a command list, run it on
 * a fresh stack and wrap the top value, or an ExprException's code, in an ExecResult.
 */
package com.bytedance.express

import com.bytedance.express.cache.ExpressionCache
import com.bytedance.express.command.Command
import com.bytedance.express.command.Instruction
import com.bytedance.express.command.toCommand
import com.bytedance.express.func.FunctionManager
import com.bytedance.express.operators.OperatorRegistry
import com.bytedance.express.parser.ExpressParser
import com.bytedance.ruler.base.models.ExecResult
import com.bytedance.ruler.base.models.ExprException
import com.bytedance.ruler.base.spec.ExternalFunction
import com.bytedance.ruler.base.spec.OperatorDescriptor
import com.bytedance.ruler.base.spec.ValueProvider
import java.util.Stack

/**
 * The expression engine: parses an expression into commands (kept in a cache of [cacheSize]
 * entries once the host's callback is ready) and runs them against the values of an env.
 * A parse or run error gives its code in the result.
 */
class ExprGlobals(cacheSize: Int, functionManager: FunctionManager) {
    private val context = ExprContext(OperatorRegistry(), functionManager)
    private val parser = ExpressParser(context)
    /**
     * Keyed by expression text, and shared by the text path and the instruction path.
     */
    private val cache = ExpressionCache(cacheSize)
    private var ruleName: String? = null

    /**
     * Goes to the parser; expressions already in the cache are not parsed again.
     */
    fun addFunction(func: ExternalFunction) = parser.addFunction(func)

    fun addOperator(operator: OperatorDescriptor) = parser.addOperator(operator)

    fun setCacheSize(size: Int) = cache.resizeCache(size)

    /** The rule the host is running (its name). */
    fun setRuleName(name: String?) {
        ruleName = name
    }

    /** The expression's commands: cached, else parsed (and cached). */
    fun getCommands(expression: String): List<Command> =
        cache.loadCommands(expression) ?: parser.parse(expression).also { cache.storeCommands(expression, it) }

    /** Parses the expression ahead of its first run. */
    fun compile(expression: String) {
        // The returned list is dropped; only the parsing and caching matter here.
        getCommands(expression)
    }

    fun execute(expression: String, env: ValueProvider): ExecResult = execute(env) { getCommands(expression) }

    /** Runs a rule's precompiled instruction list, its commands kept under the expression's text. */
    fun execute(instructions: List<Instruction>, env: ValueProvider, expression: String): ExecResult =
        execute(env) {
            // A cached list for the same text wins, so the instructions are converted only on a
            // miss, and different instruction lists under one text share one entry.
            cache.loadCommands(expression)
                ?: instructions.map { it.toCommand(context) }.also { cache.storeCommands(expression, it) }
        }

    private fun execute(env: ValueProvider, commands: () -> List<Command>): ExecResult {
        // Started before the commands are built, so parse or conversion time counts too; the
        // finally block stops it on every path.
        val timer = ElapsedTimer()
        return try {
            ExecResult(run(commands(), env, timer))
        } catch (e: ExprException) {
            // Only an ExprException becomes a result code; any other exception leaves this method.
            ExecResult(code = e.code, throwable = e)
        } finally {
            timer.stop()
        }
    }

    private fun run(commands: List<Command>, env: ValueProvider, timer: ElapsedTimer): Any? {
        // A fresh stack for each run, so nothing carries over from an earlier run.
        val stack = Stack<Any?>()
        commands.forEach { it.execute(stack, env, timer) }
        // A command list that leaves nothing gives code 105; when several values remain, only the
        // top one is returned.
        if (stack.empty()) throw ExprException(105, "execute error")
        return stack.pop()
    }

    companion object {
        /**
         * One callback for all instances, volatile so a registration on one thread is seen on
         * others; getExecutor returns null until one is registered.
         */
        @Volatile
        private var callback: ExpressCallback? = null

        @JvmStatic
        fun registerCallback(callback: ExpressCallback) {
            this.callback = callback
        }

        @JvmStatic
        fun getExecutor(): ExpressCallback? = callback
    }
}
