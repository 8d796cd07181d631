/*
 * Lets several values share a View's single tag by storing a private HashMap subclass there and
 * reading and writing entries by string key. setTag(View, Object) and getTag(View) use the fixed
 * key "DraweeHolder". A tag set by other code through View.setTag is kept unless a write is
 * forced.
 */
package com.bytedance.lighten.core.utils;

import android.view.View;

import java.util.HashMap;

/**
 * 用于 compat 不同的加载库用 View.setTag(Object) 来存储 mHolder 带来的冲突
 */
public class TagCompat {

    /**
     * 设置 View 的 DraweeHolder
     */
    public static void setTag(View view, Object holder) {
        setTag(view, "DraweeHolder", holder);
    }

    /**
     * 获取 View 的 DraweeHolder
     */
    public static Object getTag(View view) {
        return getTag(view, "DraweeHolder");
    }

    public static boolean setTag(View target, String key, Object value) {
        return setTag(target, key, value, true);
    }

    public static boolean setTag(View target, String key, Object value, boolean force) {
        if (target != null) {
            Object tag = target.getTag();
            if (tag instanceof TagMap) {
                ((TagMap) tag).put(key, value);
                return true;
            }
            // A foreign tag is thrown away only when force is true, and both the holder overload
            // and the three-argument overload pass true.
            if (tag == null || force) {
                target.setTag(new TagMap(key, value));
                return true;
            }
        }

        // False means nothing was stored, either because the view was null or because a foreign
        // tag was present and force was false.
        return false;
    }

    public static Object getTag(View target, String key) {
        return getTag(target, key, null);
    }

    public static Object getTag(View target, String key, Object defaultValue) {
        if (target != null) {
            Object tag = target.getTag();
            if (tag instanceof TagMap) {
                Object value = ((TagMap) tag).get(key);
                // A stored null counts as a missing key and yields defaultValue.
                if (value != null) {
                    return value;
                }
            }
        }

        return defaultValue;
    }

    private static class TagMap extends HashMap<String, Object> {
        private TagMap(String key, Object value) {
            put(key, value);
        }
    }
}
