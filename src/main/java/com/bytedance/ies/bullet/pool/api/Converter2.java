package com.bytedance.ies.bullet.pool.api;

public interface Converter2<S, C> {

    final class Converter2Defaults {
        /**
         * Fills in omitted default arguments before calling convert. A non-null handler always
         * throws.
         */
        public static Object convert$default(Converter2 converter, Object source, boolean flag, int mask, Object handler) {
            if (handler == null) {
                // Bit 2 of the mask marks the flag as omitted, which defaults it to true.
                if ((mask & 2) != 0) {
                    flag = true;
                }
                return converter.convert(source, flag);
            }
            // Super calls with default arguments are rejected outright.
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: get");
        }
    }

    C convert(S source, boolean flag);
}
