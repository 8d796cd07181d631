/*
 * Small static math helpers: the lowest-valued map entry, integer Euclidean distance and an
 * integer mean that cannot overflow.
 */
package com.bytedance.map.api.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class GeometryUtils {


    public static int[] findMinValueEntry(Map<Integer, Integer> map) {
        int[] minValueEntry = new int[2];
        // Sorts a copy of the entries by value and takes the first. Ties keep the map's iteration
        // order because the sort is stable, and an empty map throws at get(0).
        List<Map.Entry<Integer, Integer>> entryList = new ArrayList<Map.Entry<Integer, Integer>>(map.entrySet());
        Collections.sort(entryList, (Map.Entry<Integer, Integer> o1, Map.Entry<Integer, Integer> o2) -> compareByValue(o1, o2));
        minValueEntry[0] = entryList.get(0).getKey();
        minValueEntry[1] = entryList.get(0).getValue();
        return minValueEntry;
    }

    private static int compareByValue(Map.Entry<Integer, Integer> o1, Map.Entry<Integer, Integer> o2) {
        return o1.getValue() - o2.getValue();
    }

    public static int distance(float x1, float y1, float x2, float y2) {
        double distance = Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
        return (int) distance;
    }


    public static int floorAverage(int a, int b) {
        // Shared bits plus half of the differing bits. For example, 7 and 4 give 4 + (3 >> 1) = 5,
        // rounding down, without ever forming a + b.
        return (a & b) + ((a ^ b) >> 1);
    }
}
