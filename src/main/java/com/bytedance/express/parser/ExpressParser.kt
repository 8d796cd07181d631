/*
 * Turns an expression string into a flat list of postfix commands. The splitter first breaks the
 * string into words, then turns the words into nodes using the context's operator and function
 * managers, and the converter then reorders those nodes. The add methods write into those same
 * context managers.
 */
package com.bytedance.express.parser

import com.bytedance.express.ExprContext
import com.bytedance.express.command.Command
import com.bytedance.express.parser.convert.PostfixConverter
import com.bytedance.express.parser.token.WordSplitter
import com.bytedance.express.util.ExprTrace
import com.bytedance.ruler.base.spec.ExternalFunction
import com.bytedance.ruler.base.spec.OperatorDescriptor

class ExpressParser(private val exprContext: ExprContext) {

    private val wordSplitter = WordSplitter()
    private val postfixConverter = PostfixConverter()

    /**
     * Both trace entries at level 4 are keyed by the expression's hash code, so the word list and
     * the command list from one call can be matched.
     */
    fun parse(expr: String): List<Command> {
        val words = wordSplitter.tokenize(expr)
        ExprTrace.log(4) {
            title = "Parse"
            content = "expr hash:${expr.hashCode()} words:${
                words.joinToString { it.toString() }
            }"
        }
        val nodes = wordSplitter.buildNodes(words, exprContext.operatorManager, exprContext.functionManager)
        val commands = postfixConverter.convert(nodes, exprContext.functionManager)
        ExprTrace.log(4) {
            title = "Parse"
            content = "expr hash:${expr.hashCode()} commands:${
                commands.joinToString {
                    it::class.java.simpleName
                }
            }"
        }
        return commands
    }

    /**
     * Registration goes into the context's manager, which later parse calls pass to the splitter
     * and the converter.
     */
    fun addFunction(func: ExternalFunction) {
        exprContext.functionManager.addFunction(func)
    }

    fun addOperator(operator: OperatorDescriptor) {
        exprContext.operatorManager.addOperator(operator)
    }

}
