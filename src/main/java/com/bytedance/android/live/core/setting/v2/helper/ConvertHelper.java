/*
 * Static helpers turn loosely typed setting values into primitives and fall back to a caller-given
 * default instead of throwing. toBoolean tries asBoolean before asInteger, so an explicit true or
 * false string wins over numeric parsing. The string parsers log each failure through
 * LiveSettingMonitor before returning the default.
 */
package com.bytedance.android.live.core.setting.v2.helper;

import com.bytedance.android.live.core.setting.LiveSettingMonitor;

public class ConvertHelper {

    /**
     * Null and unrecognised values give defValue. For example, "TRUE" gives true, "2.7" parses to
     * 2 and gives true, "0.4" truncates to 0 and gives false, and "yes" gives defValue.
     */
    public static boolean toBoolean(Object object, boolean defValue) {
        if (object == null)
            return defValue;

        Boolean boolValue = asBoolean(object);
        if (boolValue != null)
            return boolValue;

        Integer intValue = asInteger(object);
        if (intValue != null)
            return intValue != 0;
        //其他情况请在这里添加

        return defValue;
    }

    /**
     * A null or malformed string makes parseDouble throw; the exception is logged and defValue is
     * returned.
     */
    public static double toDouble(String object, double defValue) {
        try {
            return Double.parseDouble(object);
        } catch (Exception e) {
            LiveSettingMonitor.logException("ConvertHelper", e);
        }
        return defValue;
    }

    /**
     * Values outside the int range return defValue before any parsing, e.g. 3000000000L. Values
     * inside the range round-trip through their decimal string unchanged.
     */
    public static int toInt(long object, int defValue) {
        if (object > Integer.MAX_VALUE || object < Integer.MIN_VALUE)
            return defValue;
        try {
            return Integer.parseInt(String.valueOf(object));
        } catch (Exception e) {
            LiveSettingMonitor.logException("ConvertHelper", e);
        }
        return defValue;
    }

    public static float toFloat(String object, float defValue) {
        try {
            return Float.parseFloat(object);
        } catch (Exception e) {
            LiveSettingMonitor.logException("ConvertHelper", e);
        }
        return defValue;
    }

    private static Boolean asBoolean(Object object) {
        if (object instanceof Boolean)
            return (Boolean) object;
        if (object instanceof String) {
            String text = (String) object;
            if ("true".equalsIgnoreCase(text))
                return true;
            if ("false".equalsIgnoreCase(text))
                return false;
        }
        return null;
    }

    /**
     * Non-Integer numbers and numeric strings are truncated toward zero, so 3.9 becomes 3 and
     * "-1.9" becomes -1. A string that does not parse gives null.
     */
    private static Integer asInteger(Object object) {
        if (object instanceof Integer)
            return (Integer) object;
        if (object instanceof Number)
            return ((Number) object).intValue();
        if (object instanceof String) {
            try {
                return (int) Double.parseDouble((String) object);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return null;
    }
}
