/*
 * Maps one host's url prefixes to permission groups and gives a page url the group of its longest
 * matching prefix.
 */
package com.bytedance.ies.web.jsbridge2;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/** The permission list of one host: page url prefixes and the group their pages get. */
public class PermissionConfig {
    private final Map<String, PermissionGroup> rules = new LinkedHashMap<>();

    public PermissionConfig(JSONObject json) {
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String prefix = keys.next();
            // Group names are upper-cased first; a name outside the three groups makes valueOf
            // throw IllegalArgumentException.
            rules.put(prefix, PermissionGroup.valueOf(json.optString(prefix).toUpperCase(Locale.ROOT)));
        }
    }

    /** The group of the longest prefix the url starts with; null when none matches. */
    public PermissionGroup getPermissionGroup(String url) {
        String best = null;
        for (String prefix : rules.keySet()) {
            // With prefix "/a/" as PUBLIC and "/a/b/" as PRIVATE, the url "/a/b/c" matches both
            // and gets PRIVATE.
            if (url.startsWith(prefix) && (best == null || prefix.length() > best.length())) best = prefix;
        }
        return best == null ? null : rules.get(best);
    }
}
