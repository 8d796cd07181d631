/*
 * Built-in operators the expression runtime calls through OperatorDescriptor: each gets its
 * arguments as a list and returns the value to push. BinaryOp spreads the two-element list into
 * apply. same and elements give the comparison and membership operators one notion of equality and
 * of a list. Priorities order binding: ! at 9, comparisons at 7, equality, membership and string
 * tests at 6, && at 4, || at 3.
 */
package com.bytedance.express.operator

import com.bytedance.ruler.base.spec.OperatorDescriptor

/** A two-operand operator of the given symbol and rank. */
abstract class BinaryOp(private val symbol: String, private val priority: Int) : OperatorDescriptor {
    override fun symbol() = symbol
    override fun argumentCount() = 2
    override fun priority() = priority
    override fun execute(args: List<Any?>): Any? = apply(args[0], args[1])

    abstract fun apply(left: Any?, right: Any?): Any?
}

/** Numbers are equal by value whatever their type (1 == 1L == 1.0); anything else by equals. */
internal fun same(a: Any?, b: Any?): Boolean =
    if (a is Number && b is Number) a.toDouble() == b.toDouble() else a == b

/** The elements of a list, array or other collection; null for anything else. */
internal fun elements(value: Any?): Collection<*>? = when (value) {
    is Collection<*> -> value
    is Array<*> -> value.asList()
    else -> null
}

class NotOp : OperatorDescriptor {
    override fun symbol() = "!"
    override fun argumentCount() = 1
    override fun priority() = 9
    /**
     * Only the Boolean true counts as true, so !null, !1 and !"true" all give true.
     */
    override fun execute(args: List<Any?>): Any? = args[0] != true
}

class AndOp : BinaryOp("&&", 4) {
    /**
     * Both operands arrive already evaluated; anything other than Boolean true, null included,
     * counts as false.
     */
    override fun apply(left: Any?, right: Any?) = left == true && right == true
}

class OrOp : BinaryOp("||", 3) {
    override fun apply(left: Any?, right: Any?) = left == true || right == true
}

class EqualsOp : BinaryOp("==", 6) {
    override fun apply(left: Any?, right: Any?) = same(left, right)
}

class NotEqualsOp : BinaryOp("!=", 6) {
    override fun apply(left: Any?, right: Any?) = !same(left, right)
}

/** The left value is one of the right list's elements (or a key of the right map). */
class InOp : BinaryOp("in", 6) {
    override fun apply(left: Any?, right: Any?): Boolean {
        // Map keys are matched with containsKey rather than same, so the numeric type matters
        // there.
        if (right is Map<*, *>) return right.containsKey(left)
        // A right operand that is no list, array or map gives false; 1 in [1.0] is true through
        // same.
        return elements(right)?.any { same(left, it) } ?: false
    }
}

class OutOp : BinaryOp("out", 6) {
    override fun apply(left: Any?, right: Any?) = !InOp().apply(left, right)
}

/** The two lists share at least one element. */
class IsIntersectOp : BinaryOp("isIntersect", 6) {
    override fun apply(left: Any?, right: Any?): Boolean {
        val l = elements(left) ?: return false
        val r = elements(right) ?: return false
        // Every pair is compared, so the cost grows with the product of the two sizes; an empty
        // side gives false.
        return l.any { a -> r.any { b -> same(a, b) } }
    }
}

/** Orders two numbers (or two strings); false when they cannot be ordered. */
class CompareOp(symbol: String, private val test: (Int) -> Boolean) : BinaryOp(symbol, 7) {
    override fun apply(left: Any?, right: Any?): Boolean = when {
        // Passes the compareTo result to the symbol's test: 2 < 3.5 gives -1, and the "<" test it
        // < 0 yields true; mixed types such as 2 and "3" fall through to false.
        left is Number && right is Number -> test(left.toDouble().compareTo(right.toDouble()))
        left is String && right is String -> test(left.compareTo(right))
        else -> false
    }
}

/** A test of a string against a string (pattern, part, prefix, suffix); false for non-strings. */
class StringOp(symbol: String, private val test: (String, String) -> Boolean) : BinaryOp(symbol, 6) {
    override fun apply(left: Any?, right: Any?): Boolean =
        if (left is String && right is String) test(left, right) else false
}
