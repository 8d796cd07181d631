/*
 * Holds the enum of value kinds a property can take: Boolean, Integer, Long, Float and String.
 */
package com.ss.android.ugc.aweme.property;

import com.bytedance.hotfix.base.ChangeQuickRedirect;

public class PropertyStore {
    public enum PropertyType {
        Boolean,
        Integer,
        Long,
        Float,
        String;

        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
