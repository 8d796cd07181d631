/*
 * Logical && at precedence 300, below the comparisons at 500 and above || at 200; both operands
 * are converted to booleans by Truthiness.
 */
package com.bytedance.helios.sdk.operator;

import kotlin.Metadata;

@Metadata
public final class AndOperator extends Operator {
    @Override
    public int getPrecedence() {
        return 300;
    }

    @Override
    public String getSymbol() {
        return "&&";
    }

    @Override
    public Object evaluate(Object left, Object right) {
        return Truthiness.INSTANCE.isTrue(left) && Truthiness.INSTANCE.isTrue(right);
    }
}
