/*
 * Holds the operator table the runtime looks symbols up in. It is filled at construction with the
 * logical, equality and membership operators, the four comparisons and the four string tests.
 * addOperator keys by the descriptor's own symbol, so a host operator with a built-in symbol
 * replaces it. The concurrent map lets registration and lookup run on different threads.
 */
package com.bytedance.express.operators

import com.bytedance.express.operator.AndOp
import com.bytedance.express.operator.CompareOp
import com.bytedance.express.operator.EqualsOp
import com.bytedance.express.operator.InOp
import com.bytedance.express.operator.IsIntersectOp
import com.bytedance.express.operator.NotEqualsOp
import com.bytedance.express.operator.NotOp
import com.bytedance.express.operator.OrOp
import com.bytedance.express.operator.OutOp
import com.bytedance.express.operator.StringOp
import com.bytedance.ruler.base.spec.OperatorDescriptor
import java.util.concurrent.ConcurrentHashMap

/** The operators expressions may use, by symbol; the host may add its own. */
class OperatorRegistry {
    private val operators = ConcurrentHashMap<String, OperatorDescriptor>()

    init {
        listOf(
            NotOp(), AndOp(), OrOp(), EqualsOp(), NotEqualsOp(), InOp(), OutOp(), IsIntersectOp(),
            CompareOp("<") { it < 0 }, CompareOp(">") { it > 0 }, CompareOp("<=") { it <= 0 }, CompareOp(">=") { it >= 0 },
            StringOp("matches") { s, p -> Regex(p).matches(s) },
            StringOp("contains") { s, p -> s.contains(p) },
            StringOp("startwith") { s, p -> s.startsWith(p) },
            StringOp("endwith") { s, p -> s.endsWith(p) }
        ).forEach { addOperator(it) }
    }

    /**
     * Null for an unknown symbol.
     */
    fun getOperator(symbol: String): OperatorDescriptor? = operators[symbol]

    fun addOperator(operator: OperatorDescriptor) {
        operators[operator.symbol()] = operator
    }
}
