/*
 * Logical || at precedence 200, the lowest binary level shown; both operands are converted via
 * Truthiness, giving a Boolean.
 */
package com.bytedance.helios.sdk.operator;

import kotlin.Metadata;

@Metadata
public final class OrOperator extends Operator {
    @Override
    public int getPrecedence() {
        return 200;
    }

    @Override
    public String getSymbol() {
        return "||";
    }

    @Override
    public Object evaluate(Object left, Object right) {
        return Truthiness.INSTANCE.isTrue(left) || Truthiness.INSTANCE.isTrue(right);
    }
}
