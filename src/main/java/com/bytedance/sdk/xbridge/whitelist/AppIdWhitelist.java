/*
 * Checks an id against a static list with List.contains, which is exact and case-sensitive; null
 * gives false.
 */
package com.bytedance.sdk.xbridge.whitelist;

import java.util.Arrays;
import java.util.List;

public class AppIdWhitelist {

    public static List<String> ids = Arrays.asList("", "liveSaaS");

    public static boolean isAllowed(String id) {
        return ids.contains(id);
    }

}
