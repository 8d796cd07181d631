/*
 * Division operator at precedence 700, binding like * and %.
 */
package com.bytedance.helios.sdk.operator;

import kotlin.Metadata;

@Metadata
public final class DivideOperator extends Operator {
    @Override
    public int getPrecedence() {
        return 700;
    }

    @Override
    public String getSymbol() {
        return "/";
    }

    @Override
    public Object evaluate(Object left, Object right) {
        // Both operands are parsed from text as doubles, so dividing by zero gives Infinity or
        // NaN.
        return Double.parseDouble(String.valueOf(left)) / Double.parseDouble(String.valueOf(right));
    }
}
