/*
 * Flattens a list of string pairs into a HashMap.
 */
package com.bytedance.sdk.account.utils;

import android.text.TextUtils;
import android.util.Pair;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PairConverter {

    public static Map<String, String> toStringMap(List<Pair<String, String>> allParams) {
        if (allParams == null) {
            return null;
        }
        Map<String, String> allParamsMap = new HashMap<>();
        for (Pair<String, String> pair : allParams) {
            // Pairs with an empty key or value are dropped, and a repeated key keeps its last
            // value; a null list returns null rather than an empty map.
            if (TextUtils.isEmpty(pair.first) || TextUtils.isEmpty(pair.second)) {
                continue;
            }
            allParamsMap.put(pair.first, pair.second);
        }
        return allParamsMap;
    }
}
