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
    public Object evaluate(Object o1, Object o2) {
        // Both sides go through Truthiness; Java's && skips the right check once the left is
        // false.
        return Truthiness.INSTANCE.isTrue(o1) && Truthiness.INSTANCE.isTrue(o2);
    }
}
