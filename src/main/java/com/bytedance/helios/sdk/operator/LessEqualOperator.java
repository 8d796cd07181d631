/*
 * Numeric <= at precedence 500; both operands are turned to text and parsed as doubles, yielding a
 * Boolean.
 */
package com.bytedance.helios.sdk.operator;

import kotlin.Metadata;

@Metadata
public final class LessEqualOperator extends Operator {
    @Override
    public int getPrecedence() {
        return 500;
    }

    @Override
    public String getSymbol() {
        return "<=";
    }

    @Override
    public Object evaluate(Object left, Object right) {
        return Double.parseDouble(String.valueOf(left)) <= Double.parseDouble(String.valueOf(right));
    }
}
