/*
 * Membership operator "in" at precedence 700, returning a Boolean.
 */
package com.bytedance.helios.sdk.operator;

import java.util.List;

import kotlin.Metadata;

@Metadata
public final class InOperator extends Operator {
    @Override
    public int getPrecedence() {
        return 700;
    }

    @Override
    public String getSymbol() {
        return "in";
    }

    @Override
    public Object evaluate(Object left, Object right) {
        // The right operand's text is read as a JSON string list, e.g. ["a","b"]; left text a then
        // matches exactly.
        List<String> strings = GsonHolder.getGson().fromJson(String.valueOf(right), new ListTypeToken().getType());
        return strings.contains(String.valueOf(left));
    }
}
