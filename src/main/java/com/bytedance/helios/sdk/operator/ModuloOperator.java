/*
 * Remainder at precedence 700, parsing operands as longs, so decimal text such as 2.5 throws
 * NumberFormatException and a zero divisor throws ArithmeticException.
 */
package com.bytedance.helios.sdk.operator;

import kotlin.Metadata;

@Metadata
public final class ModuloOperator extends Operator {
    @Override
    public int getPrecedence() {
        return 700;
    }

    @Override
    public String getSymbol() {
        return "%";
    }

    @Override
    public Object evaluate(Object left, Object right) {
        return Long.parseLong(String.valueOf(left)) % Long.parseLong(String.valueOf(right));
    }
}
