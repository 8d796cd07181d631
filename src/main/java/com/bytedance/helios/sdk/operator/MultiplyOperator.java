/*
 * Multiplication at precedence 700, parsing both operands from text as doubles, so 3 times 2 gives
 * 6.0.
 */
package com.bytedance.helios.sdk.operator;

import kotlin.Metadata;

@Metadata
public final class MultiplyOperator extends Operator {
    @Override
    public int getPrecedence() {
        return 700;
    }

    @Override
    public String getSymbol() {
        return "*";
    }

    @Override
    public Object evaluate(Object left, Object right) {
        return Double.parseDouble(String.valueOf(left)) * Double.parseDouble(String.valueOf(right));
    }
}
