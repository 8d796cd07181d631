// Stand-in for a Fresco fork's global cache strategy switch (not in the served Fresco): keeps the strategy set.
package com.facebook.imagepipeline.common;

public class b_2 {
    public static final int MEMORY_AT_LEAST = 1;
    private static volatile int strategy;

    public static void setStrategy(int value) {
        strategy = value;
    }

    public static int getStrategy() {
        return strategy;
    }
}
