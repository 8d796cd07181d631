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
    public Object evaluate(Object o1, Object o2) {
        // Uses Truthiness on both sides; the right side is skipped once the left is true.
        return Truthiness.INSTANCE.isTrue(o1) || Truthiness.INSTANCE.isTrue(o2);
    }
}
