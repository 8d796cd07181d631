/*
 * Both methods take one array of span positions and return a single adapter position, or -1 if no
 * span has one.
 */
package com.handmark.pulltorefresh.library.recyclerview;

/**
 * Reduces the per-span positions of a staggered grid to one: the first or last visible item.
 * Spans without a visible item hold RecyclerView.NO_POSITION (-1) and are skipped.
 */
class StaggeredPositionUtils {

    static int findFirstPosition(int[] positions) {
        int result = -1;
        for (int position : positions) {
            // Negative entries are ignored and the smallest other one wins. For example, {-1, 5,
            // 3} gives 3.
            if (position >= 0 && (result < 0 || position < result)) {
                result = position;
            }
        }
        return result;
    }

    static int findLastPosition(int[] positions) {
        int result = -1;
        for (int position : positions) {
            // Math.max passes over -1 naturally, and an empty or all -1 array leaves -1.
            result = Math.max(result, position);
        }
        return result;
    }
}
