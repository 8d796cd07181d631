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
    public Object evaluate(Object o1, Object o2) {
        // Integer remainder on longs: "7.5" throws, and a zero divisor throws ArithmeticException.
        return Long.parseLong(String.valueOf(o1)) % Long.parseLong(String.valueOf(o2));
    }
}
