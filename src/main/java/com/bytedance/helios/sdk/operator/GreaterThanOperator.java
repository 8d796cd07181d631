/*
 * Numeric > at precedence 500, returning a Boolean from both operands parsed as doubles.
 */
package com.bytedance.helios.sdk.operator;

import kotlin.Metadata;

@Metadata
public final class GreaterThanOperator extends Operator {
    @Override
    public int getPrecedence() {
        return 500;
    }

    @Override
    public String getSymbol() {
        return ">";
    }

    @Override
    public Object evaluate(Object left, Object right) {
        // A NaN operand makes the comparison false.
        return Double.parseDouble(String.valueOf(left)) > Double.parseDouble(String.valueOf(right));
    }
}
